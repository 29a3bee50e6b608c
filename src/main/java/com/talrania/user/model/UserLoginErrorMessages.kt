package com.talrania.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @Description 用戶異常錯誤模型返回訊息
 */

@JsonClass(generateAdapter = true)
data class UserLoginErrorMessages (
    @Json(name = "email")
    val email: List<String>? = null
)
