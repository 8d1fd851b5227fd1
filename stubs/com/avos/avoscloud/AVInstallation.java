// Stand-in for the push cloud SDK's installation: it holds the subscribed channels and whether it
// was saved, and calls no server.
package com.avos.avoscloud;

import java.util.LinkedHashSet;
import java.util.Set;

public class AVInstallation {
    private static final AVInstallation CURRENT = new AVInstallation();

    public final Set<String> channels = new LinkedHashSet<>();
    public boolean saved;

    public static AVInstallation getCurrentInstallation() {
        return CURRENT;
    }

    public void saveInBackground() {
        saved = true;
    }
}
