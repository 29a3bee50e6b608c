package app.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull Glide glide, @NonNull h0.l_2 lifecycle,
                               @NonNull h0.r_2 requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    protected void B(@NonNull k0.h_2 options) {
        if (options instanceof GlideRequestOptions) {
            super.B(options);
        } else {
            super.B(new GlideRequestOptions().a(options));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // The narrowing casts in the methods below hold only while the base methods create their
        // builders through as().
        return new GlideRequestBuilder<>(p, this, resourceClass, q);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Bitmap> c() {
        return (GlideRequestBuilder<Bitmap>) super.c();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> g() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<f0.c_2> m() {
        // The transcode type here is f0.c_2, unlike the Bitmap, Drawable and File builders.
        return (GlideRequestBuilder<f0.c_2>) super.m();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<File> o(@Nullable Object model) {
        // The model is passed on as given, and null is accepted.
        return (GlideRequestBuilder<File>) super.o(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<File> p() {
        return (GlideRequestBuilder<File>) super.p();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // This is not an override. It calls super.load(Integer) under a different name, so
        // overrides of load are not involved.
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> v(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.v(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
