package com.star.seaart.sdk.wallet.net
