/*
 * Adds no members to ResponseSingleObserver; fetchProfile ends its CloneText request chain with
 * one.
 */
package app.clone;

import app.model.CloneText;

import com.talvaro.podcast.net.ResponseSingleObserver;

public final class ProfileObserver extends ResponseSingleObserver<CloneText> {

}
