/*
 * Stand-in for the maker's payment gateway and wallet gateway (billing: not rebuilt). A small HTTP
 * server on this machine that answers the paths the pay and wallet SdkWorkApi interfaces name, from
 * the request and its own store of orders and wallet accounts. Orders stay unpaid: creating a
 * payment never pays one. A card payment asks the shopper to authenticate (a redirect action), and
 * its details then answer with the order's state: unpaid, unless the order was paid another way.
 */
package com.star.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class GatewayServer(val port: Int = 18080) {
    class Order(
        val sys_order_id: String,
        val price: String,
        val currency: String,
        val mark_price: String = price,
        val country_code: String? = "US",
        val package_name: String? = null,
        var order_status: Int = UNPAID,
    )

    class Account(
        val token: String,
        var password_hash: String? = null,
        var balance: String = "0",
        var remaining_attempts: Int = MAX_ATTEMPTS,
        var frozen_until: Long = 0,
    )

    private class Method(val id: String, val name: String, val channel: Int, val channelPayId: String?, val countries: Set<String>? = null)

    val orders = ConcurrentHashMap<String, Order>()
    val accounts = ConcurrentHashMap<String, Account>()

    /** Every request's path and JSON body, in order. */
    val requests = mutableListOf<Pair<String, JsonObject>>()

    private val paymentTokens = ConcurrentHashMap.newKeySet<String>()
    private val gson = Gson()
    private var server: HttpServer? = null

    private val methods = listOf(
        Method("adyen_card", "Card", 1, "scheme"),
        Method("payermax_card", "PayerMax card", 4, null),
        Method("payermax_googlepay", "Google Pay", 4, null),
        Method("payermax_wallet", "E-wallet", 4, null, setOf("ID", "PH", "TH")),
        Method("hb_wallet", "HB wallet", 5, null),
    )

    fun start(): GatewayServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        if (exchange.requestMethod == "GET") {
            val page = "<html><head><title>$path</title></head><body>$path (stand-in page)</body></html>"
            return send(exchange, 200, page, "text/html")
        }
        val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
        synchronized(requests) { requests.add(path to body) }
        val answer = when (path) {
            "common/payment/init_config" -> ok(mapOf("payment_channel_config_list" to listOf(
                mapOf("payment_channel_type" to 1, "payment_channel_name" to "adyen", "config" to gson.toJson(mapOf("client_key" to ADYEN_CLIENT_KEY)))
            )))
            "common/payment/method_list" -> methodList(body.string("country_code"))
            "common/payment/channel_method_list" -> channelMethods(body.int("payment_channel_type"))
            "common/payment/order_info" -> withOrder(body) { ok(mapOf("order_info" to it)) }
            "common/payment/link/create_order" -> withOrder(body) {
                val url = "http://${exchange.requestHeaders.getFirst("Host")}/checkout?sys_order_id=${it.sys_order_id}&method=${body.string("payment_method_id")}"
                ok(mapOf("payment_url" to url))
            }
            "common/payment/dropin/create_order" -> withOrder(body) { dropInOrder(it, body, "http://${exchange.requestHeaders.getFirst("Host")}") }
            "common/payment/dropin/order_detail" -> withOrder(body) {
                if (it.order_status == UNPAID) unpaid()
                else ok(mapOf("detail_result" to mapOf("sys_order_id" to it.sys_order_id, "order_status" to it.order_status)))
            }
            "publish/wallet/account/info" -> withAccount(body) { ok(mapOf("account_info" to accountInfo(it))) }
            "publish/wallet/consume_order/payment/token" -> withAccount(body) { payToken(it, body.string("password_hash")) }
            "publish/wallet/deposit_order/create" -> withAccount(body) { depositOrder(body) }
            else -> return send(exchange, 404, "not found", "text/plain")
        }
        send(exchange, 200, gson.toJson(answer), "application/json")
    }

    private fun methodList(country: String?) = ok(mapOf("payment_method_list" to methods
        .filter { it.countries == null || country in it.countries }
        .map {
            mapOf(
                "payment_method_id" to it.id, "payment_method_name" to it.name, "payment_channel_type" to it.channel,
                "channel_pay_id" to it.channelPayId, "payment_type" to if (it.channel == 5) 3 else 2,
            )
        }))

    private fun channelMethods(channel: Int?) = when (channel) {
        1 -> ok(mapOf("channel_payment_methods" to listOf(mapOf("name" to "Cards", "type" to "scheme"), mapOf("name" to "iDEAL", "type" to "ideal"))))
        else -> error(40001, "unknown payment channel $channel")
    }

    private fun dropInOrder(order: Order, body: JsonObject, host: String): Map<String, Any?> {
        if (body.int("payment_channel_type") != 5) {
            val action = mapOf("type" to "redirect", "paymentData" to order.sys_order_id, "url" to "$host/authenticate?sys_order_id=${order.sys_order_id}")
            return ok(mapOf("result_data" to mapOf("resultCode" to "RedirectShopper", "action" to action)))
        }
        val token = gson.fromJson(body.string("dropin_channel_data"), JsonObject::class.java)?.string("payment_token")
        if (token == null || !paymentTokens.remove(token)) return error(40003, "payment token is not valid")
        return unpaid()
    }

    private fun unpaid() = error(UNPAID_CODE, "payment not completed: the billing stand-in takes no money")

    private fun accountInfo(account: Account) = mapOf(
        "identify_id" to account.token.take(8), "status" to 1, "kyc_status" to 1,
        "password_status" to if (account.password_hash == null) 2 else 1,
        "balance_info" to listOf(mapOf("coin_type" to 1, "amount" to account.balance, "status" to 1)),
    )

    private fun payToken(account: Account, passwordHash: String?): Map<String, Any?> {
        val now = System.currentTimeMillis()
        return when {
            account.password_hash == null -> error(NO_PASSWORD_CODE, "wallet password is not set")
            account.frozen_until > now -> ok(mapOf("validation_status" to 3, "remaining_freeze_time" to (account.frozen_until - now) / 1000))
            passwordHash == account.password_hash -> {
                account.remaining_attempts = MAX_ATTEMPTS
                val token = UUID.randomUUID().toString()
                paymentTokens.add(token)
                ok(mapOf("payment_token" to token, "validation_status" to 1))
            }
            --account.remaining_attempts > 0 -> ok(mapOf("validation_status" to 2, "remaining_attempts" to account.remaining_attempts))
            else -> {
                account.remaining_attempts = MAX_ATTEMPTS
                account.frozen_until = now + FREEZE_MILLIS
                ok(mapOf("validation_status" to 3, "remaining_freeze_time" to FREEZE_MILLIS / 1000))
            }
        }
    }

    private fun depositOrder(body: JsonObject): Map<String, Any?> {
        val quantity = body.int("product_quantity") ?: return error(40001, "product_quantity is missing")
        if (quantity <= 0) return error(40001, "product_quantity must be positive")
        val id = UUID.randomUUID().toString().replace("-", "")
        val price = BigDecimal(quantity).multiply(SEACOIN_PRICE).toPlainString()
        orders[id] = Order(id, price, "USD", country_code = body.string("country_code") ?: "US")
        return ok(mapOf("sys_order_id" to id))
    }

    private fun withOrder(body: JsonObject, answer: (Order) -> Map<String, Any?>): Map<String, Any?> {
        val order = body.string("sys_order_id")?.let { orders[it] } ?: return error(ORDER_NOT_FOUND_CODE, "order not found")
        return answer(order)
    }

    private fun withAccount(body: JsonObject, answer: (Account) -> Map<String, Any?>): Map<String, Any?> {
        val token = body.getAsJsonObject("st_common")?.string("token")
        val account = token?.let { accounts[it] } ?: return error(NOT_SIGNED_IN_CODE, "not signed in")
        return synchronized(account) { answer(account) }
    }

    private fun ok(data: Any?) = mapOf("code" to 20000, "msg" to "success", "data" to data)

    private fun error(code: Int, msg: String) = mapOf("code" to code, "msg" to msg, "data" to null)

    private fun send(exchange: HttpExchange, status: Int, text: String, type: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun JsonObject.string(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.int(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asInt

    companion object {
        const val UNPAID = 1
        const val ADYEN_CLIENT_KEY = "test_STANDIN0000000000000000000000"
        const val UNPAID_CODE = 40200
        const val ORDER_NOT_FOUND_CODE = 40400
        const val NOT_SIGNED_IN_CODE = 40100
        const val NO_PASSWORD_CODE = 665038
        const val MAX_ATTEMPTS = 5
        const val FREEZE_MILLIS = 30 * 60 * 1000L
        private val SEACOIN_PRICE = BigDecimal("0.01")
    }
}
