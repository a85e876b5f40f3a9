/*
 * Stand-in for the maker's union sign-in server (a sign-in service is not rebuilt). A small HTTP
 * server on this machine that confirms QR-code logins: a request needs the player and the scan
 * number, and each scan number can be confirmed once.
 */
package com.star.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class UnionServer(val port: Int = 18081) {
    /** Confirmed scan numbers, with the game account each one signed in. */
    val confirmed = ConcurrentHashMap<String, String>()

    /** Every request's JSON body, in order. */
    val requests = mutableListOf<JsonObject>()
    private val gson = Gson()
    private var server: HttpServer? = null

    fun start(): UnionServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/qr/authorizer") { exchange ->
                exchange.use {
                    val rq = gson.fromJson(it.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
                    synchronized(requests) { requests.add(rq) }
                    val scanNo = rq.get("scan_no")?.takeUnless { v -> v.isJsonNull }?.asString
                    val account = rq.get("game_account_id")?.takeUnless { v -> v.isJsonNull }?.asString
                    val answer = when {
                        scanNo.isNullOrEmpty() || account.isNullOrEmpty() -> mapOf("code" to 40001, "msg" to "scan_no and game_account_id are required")
                        confirmed.putIfAbsent(scanNo, account) != null -> mapOf("code" to 40002, "msg" to "this QR code was already used")
                        else -> mapOf("code" to 20000, "msg" to "success")
                    }
                    val bytes = gson.toJson(answer).toByteArray()
                    it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                    it.sendResponseHeaders(200, bytes.size.toLong())
                    it.responseBody.write(bytes)
                }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }
}
