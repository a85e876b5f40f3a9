package com.star.seaart.sdk.pay.net
