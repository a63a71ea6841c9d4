package app.globals

/** What each view-model graph is given in place of the view model's own lifecycle, which no view model reads. */
class AppGlobals
