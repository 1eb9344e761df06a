/*
 * Adds no members to ResponseObserver; selectVoice ends its voice-type update chain with one.
 */
package app.clone;

import com.talvaro.podcast.net.ResponseObserver;

public final class VoiceSelectObserver extends ResponseObserver {
}
