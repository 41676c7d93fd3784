package com.obnezo.kwzo.util.Event;

/**
 * Asks the main screen to show a tab: 1 home, 2 project, 4 mine, as the tab fragments are numbered.
 */
public class MainPositionEvent {

    private final int position;

    public MainPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
