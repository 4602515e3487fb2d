package com.rs.dhb.pay.model

class PayMethodsResult {
    class PayMethods {
        var imgIcon = 0
    }
}
