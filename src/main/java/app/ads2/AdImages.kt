package app.ads2

import app.ads4.PostInfo
import com.talrania.util.image.model.DistantImage
import nativead.AdResult

/** The ad's image as an app image loaded from its URL. */
fun PostInfo.ImageElement.toDistantImage(): DistantImage = DistantImage(url)

fun AdResult.Image.toDistantImage(): DistantImage = DistantImage(uri?.toString())
