package app.dialog

import android.os.Bundle
import android.view.View
import app.binding.InviteDialogBinding
import com.talvaro.podcast.R

/**
 * /tts-membership (R.string.d8): a voice for members only was chosen by a user who is not one.
 * The membership prompt with its own words: join membership (/payment) or invite friends.
 */
class TtsVoiceMembershipDialogFragment : MembershipDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent's setup runs first, so the texts set below replace any texts it sets.
        super.onViewCreated(view, savedInstanceState)
        // Same layout as the parent prompt; only the title and description change.
        InviteDialogBinding.bind(view).apply {
            title.setText(R.string.tts_membership_title)
            description.setText(R.string.tts_membership_description)
        }
    }
}
