package app.dialog

import android.os.Bundle
import android.view.View
import app.binding.InviteDialogBinding
import com.talvaro.podcast.R

/**
 * /tts-clone-membership (R.string.b8): a cloned voice was chosen by a user who is not a member.
 * The membership prompt with its own words: join membership (/payment) or invite friends.
 */
class VoiceCloneMembershipDialogFragment : MembershipDialogFragment() {
    /**
     * The parent's setup runs first, so the texts set below replace any texts it sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Same layout as the parent prompt; only the title and description change.
        super.onViewCreated(view, savedInstanceState)
        InviteDialogBinding.bind(view).apply {
            title.setText(R.string.voice_clone_membership_title)
            description.setText(R.string.voice_clone_membership_description)
        }
    }
}
