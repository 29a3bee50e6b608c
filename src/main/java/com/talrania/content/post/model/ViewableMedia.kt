/*
 * Combines Media with ImageWithPost and sends persona listing and persona-info updates to
 * ImageWithPost's implementations.
 */
package com.talrania.content.post.model

import android.os.Parcelable
import android.util.SparseIntArray
import kotlin.sequences.Sequence as LocaleSequence
import kotlin.Pair
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo

interface ViewableMedia<T : Parcelable> : Media<T>, ImageWithPost {
    override val personas: LocaleSequence<Persona> get() = super<ImageWithPost>.personas

    /**
     * The persona-info map and follower counts pass through unchanged to ImageWithPost.
     */
    override fun updateWithPersonaInfos(
        personaInfos: Map<Pair<String, Int>, PersonaInfo>,
        followersInfos: SparseIntArray
    ) {
        super<ImageWithPost>.updateWithPersonaInfos(personaInfos, followersInfos)
    }
}
