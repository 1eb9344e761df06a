package event

/** An account has signed in: the main screen's tabs load again for it. */
class LoginEvent
