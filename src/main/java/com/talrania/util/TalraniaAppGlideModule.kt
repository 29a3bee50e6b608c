/*
 * Configures the app-wide Glide instance. registerComponents adds custom loaders that turn
 * CommentUserInfo, Photo and CommentSummary models into InputStreams. applyOptions sets default
 * request options that every load starts from.
 */
package com.talrania.util

import android.content.Context
import app.factory.CommentSummary
import app.factory.CommentUserInfo
import app.factory.PhotoLoader
import loader.SummaryLoader
import loader.UserInfoLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.talrania.R
import com.talrania.util.image.model.Photo
import java.io.InputStream

@GlideModule
class TalraniaAppGlideModule : AppGlideModule() {

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // prepend makes Glide try these loaders before any loader already registered for the same
        // model and data types.
        registry
            .prepend(CommentUserInfo::class.java, InputStream::class.java, UserInfoLoader.factory())
            .prepend(Photo::class.java, InputStream::class.java, PhotoLoader.factory)
            .prepend(CommentSummary::class.java, InputStream::class.java, SummaryLoader.factory())
    }

    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) {
        // PREFER_RGB_565 asks for 16-bit bitmaps where the image allows it, and lock() stops later
        // requests from changing the shared defaults.
        val defaultOptions = RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .lock()

        builder.setDefaultRequestOptions(defaultOptions)
    }
}
