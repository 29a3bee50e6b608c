/*
 * Holds a Facebook profile and converts it into the app's RegisterUser and User models, passing
 * birthDate and country by name.
 */
package com.talrania.user.model

import com.talrania.util.image.model.Photo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate as Birthdate

@JsonClass(generateAdapter = true)
data class FacebookUser(val id: Int?,
                        @Json(name = "last_name") val lastName: String?,
                        @Json(name = "first_name") val firstName: String?,
	val gender: String?,
	val email: String? = null,
	var password: String? = null,
	@Json(name = "photo") var avatar: Photo? = null,
	@Json(name = "birth_date") val birthDate: Birthdate? = null,
	val country: Country? = null) {

	/**
	 * Drops id, gender and avatar, which RegisterUser does not receive here.
	 */
	fun toRegisterUser(): RegisterUser {
		return RegisterUser(email, password, firstName, lastName, birthDate = birthDate, country = country)
	}

	/**
	 * id!! throws NullPointerException when the profile had no id.
	 */
	fun toUser(): User {
		return User(id!!, lastName, firstName, gender, email, password, avatar, birthDate = birthDate, country = country)
	}
}
