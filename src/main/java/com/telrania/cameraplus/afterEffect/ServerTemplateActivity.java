package com.telrania.cameraplus.afterEffect;

/**
 * Download screen of the templates: the same work as ServerFrameActivity. Template items also
 * carry a "foreground" image, saved under filename + "foreground" with the item's file name.
 */
public class ServerTemplateActivity extends ServerFrameActivity {
}
