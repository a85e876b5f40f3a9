/*
 * Plain enum of three action kinds for dialogs in the payment flow.
 */
package com.star.seaart.sdk.pay.enums

enum class DialogActionType {
    CLOSE_PAY,
    PWD_ERROR,
    PWD_ERROR_MORE,
}
