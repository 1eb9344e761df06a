package app.base

/** The style card's presenter in the own-script flow: the card asks for the script file first. */
interface ScriptChooserPresenter : ChooserPresenter
