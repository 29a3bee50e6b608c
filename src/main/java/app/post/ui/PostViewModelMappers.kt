/*
 * Turns a post into the values its screen shows: the post's media, its first plain or secure link,
 * its video thumbnail, spoiler masking, up-vote and repost counts, and the name and avatar of a
 * destination or publisher. Most helpers are companion lambdas that take a nullable Post and
 * return null, an empty value or zero when the data is missing. The two mapper classes are built
 * for one post and then called with persona info; a private group is hidden from users who do not
 * follow it. UpvoteUserUpdater passes an upvote flag to a UserProfileInfo.
 */
package app.post.ui

import android.content.res.Resources
import app.ext.isSecureUrl
import app.ext.normalizeUrl
import app.factory.fromString
import com.talrania.R
import com.talrania.content.post.model.Link
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.VideoMedia
import com.talrania.persona.model.Group
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.RelationRequest
import com.talrania.persona.model.UserRelation
import com.talrania.persona.model.isFollowing
import com.talrania.user.model.User
import com.talrania.user.model.UserProfileInfo
import com.talrania.util.image.model.Photo
import core.option.Option
import core.option.toOption
import navigation.LinkDestination

class PostViewModelMappers(private val resources: Resources) {
    companion object {
        /**
         * Unwraps each post media into its inner media; null, not empty, when the post or its
         * media list is null.
         */
        val MediaListMapper = { post: Post? ->
            post?.medias?.map { media -> media.media }
        }

        val IdGetter = { source: Post? -> source?.id }

        /**
         * An empty list rather than null, so callers can iterate without a check.
         */
        val ImagesGetter = { source: Post? -> source?.images ?: emptyList() }

        val ContentGetter = { source: Post? -> source?.content }

        /**
         * Returns the inner media of the first LinkMedia whose target is not a secure URL and that
         * has a title or a description; null when no link qualifies.
         */
        val FirstLinkFinder = { post: Post? ->
            post?.medias?.asSequence()?.filterIsInstance<LinkMedia>()
                ?.map { it.media }
                ?.firstOrNull {
                    val secureUrl = it?.target.isSecureUrl()
                    !secureUrl && (it?.title != null || it?.description != null)
                }
        }

        /**
         * Normalizes the link target before parsing it; a null at any step gives null.
         */
        val LinkTargetParser = { linkMedia: LinkMedia? ->
            linkMedia?.media?.target?.let {
                it.normalizeUrl()?.let(::fromString)
            }
        }

        /**
         * An empty Option stays None; otherwise the destination's uri is wrapped again.
         */
        val LinkMapper = { link: Option<LinkDestination> ->
            if (link.isEmpty()) Option.None else link.get().uri.toOption()
        }

        /**
         * Unlike FirstLinkFinder, this keeps only secure targets and returns the LinkMedia wrapper
         * itself.
         */
        val TargetedLinkMediaFinder = { post: Post? ->
            post?.medias?.asSequence()?.filterIsInstance<LinkMedia>()
                ?.firstOrNull { it ->
                    val mediaTarget = it.media?.target
                    mediaTarget.isSecureUrl()
                }
        }

        val LinkTitleGetter = { linkMedia: LinkMedia? ->
            linkMedia?.media?.title ?: ""
        }


        val NonNullLinkChecker = { link: Link? -> link != null }
        val NonBlankChecker = { content: String? ->
            !(content.isNullOrBlank())
        }

        val FirstVideoFinder = { post: Post? ->
            post?.medias?.asSequence()?.filterIsInstance<VideoMedia>()
                ?.firstOrNull()
        }

        /**
         * The thumbnail may be null, and it is passed to fromString as is.
         */
        val VideoThumbnailMapper = { videoMedia: VideoMedia? ->
            fromString(videoMedia?.media?.thumbnail)
        }

        // True when the post is a spoiler that has not been revealed yet
        val SpoilerMaskChecker =
            { post: Post? ->
                { isRevealed: Boolean? -> isRevealed != true && post?.spoil == true }
            }


        /**
         * Checks post.destination, not the parent's destination: a private group shows the persona
         * name only to its followers, and others get the generic private-group label.
         */
        open class DestinationNameMapper(
            private val post: Post,
            private val viewModel: PostViewModelMappers
        ) : (PersonaInfo?) -> String? {
            override fun invoke(personaInfo: PersonaInfo?): String? {
                val parent = post.parent
                val destinationPersona = parent?.destination
                val destinationIsPrivate =
                    post.destination is Group && (post.destination as Group).private == true

                return when {
                    destinationIsPrivate -> {
                        val isFollowingDestination =
                            post.destination.currentUserRole.isFollowing()
                        return when {
                            isFollowingDestination -> {
                                personaInfo?.name
                            }
                            else -> {
                                viewModel.resources.getString(R.string.userProfil_groups_privateGroup_generalLabel)
                            }
                        }
                    }
                    else -> {
                        personaInfo?.name
                    }
                }
            }
        }

        /**
         * Applies the same private-group rule as DestinationNameMapper, but to the publisher:
         * non-followers get a fixed placeholder photo instead of the avatar.
         */
        open class PublisherAvatarMapper(
            private val post: Post,
        ) : (PersonaInfo?) -> Photo? {
            override fun invoke(publisherInfo: PersonaInfo?): Photo? {
                return when {
                    post.publishedBy is Group && (post.publishedBy as Group).`private` == true -> {
                        val isFollowingPublisher =
                            post.publishedBy.currentUserRole?.isFollowing() == true
                        if (isFollowingPublisher) {
                            publisherInfo?.avatar
                        } else {
                            Photo(
                                1,
                                "https://storage.example/cdn-bucket/00/00/placeholder_private-o.jpg"
                            )
                        }
                    }
                    else -> {
                        publisherInfo?.avatar
                    }
                }
            }
        }

        /**
         * Compares the ids, so a null user matches only a post with no creator id.
         */
        val CreatorMatcher =
            { post: Post ->
                { user: User? -> user?.id == post.createdBy?.id }
            }

        val IsOneupGetter = { source: Post? -> source?.oneup == true }
        /**
         * When the selection equals the post's stored oneup, the server count already holds it.
         * Example: nbUps 5 with oneup false gives 6 for true and 5 for false; with oneup true,
         * false gives 4.
         */
        val NbUpsUpdater = { source: Post?, isSelected: Boolean? ->
            val nbUps = source?.nbUps ?: 0
            when (isSelected) {
                null -> nbUps
                source?.oneup -> nbUps
                else -> nbUps + (if (isSelected) 1 else -1)
            }
        }
        val NbRepostsGetter = { source: Post? -> source?.nbReposts ?: 0 }
        /**
         * A null new value keeps the original.
         */
        val BooleanCoalescer = { original: Boolean?, new: Boolean? -> new ?: original }

        val ErrorPrinter = { error: Throwable -> error.printStackTrace() }
        /**
         * Both ids must be non-null, so a relation never matches a post with no creator.
         */
        val RelationAuthorChecker =
            { source: Post -> { relations: List<UserRelation> ->
                relations.any { it.user?.id != null && source.createdBy?.id != null && it.user.id == source.createdBy.id }
            } }
        /**
         * Both arguments are ignored, and each call builds the same request for postId.
         */
        val GamemasterRelationFactory =
            { postId: Int -> { _: Int?, _: Int -> RelationRequest(postId, 100, null, "gamemaster") } }
    }
}

class UpvoteUserUpdater(private val upvote: Boolean) : (UserProfileInfo) -> Unit {
    override operator fun invoke(updateUserInfo: UserProfileInfo) {
        updateUserInfo.updateForUpvote(upvote)
    }
}
