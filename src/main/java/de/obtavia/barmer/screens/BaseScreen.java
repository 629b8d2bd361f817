package de.obtavia.barmer.screens;

import de.obtavia.barmer.state.ViewState;

/**
 * Gives each screen its own ViewState, created with the screen and never replaced.
 */
public class BaseScreen {
    private final ViewState viewState = new ViewState();

    public ViewState getViewState() {
        return viewState;
    }
}
