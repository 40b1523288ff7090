// Stand-in for JellyToggleButton's State (com.nightonke:jellytogglebutton): the two settled
// positions and the two moves between them.
package com.nightonke.jellytogglebutton;

public enum State {
    LEFT, LEFT_TO_RIGHT, RIGHT, RIGHT_TO_LEFT
}
