/*
 * Bridges place tracking to MenuMode: only onMapChanged acts, passing the changed map to
 * leaveIfOutOfMenu, while the entered and exited sets are ignored.
 */
package hk.calvonor.cecid.arcturus.input;

import hk.calvonor.cecid.arcturus.location.MapListener;

import java.util.Map;
import java.util.Set;

class MenuModeListener implements MapListener {
    final MenuMode menuMode;
    
    MenuModeListener(MenuMode menuMode) {
        this.menuMode = menuMode;
    }
    
    @Override
    public void onEntered(Set entered) {
        
    }
    
    @Override
    public void onExited(Set exited) {
        
    }
    
    @Override
    public void onMapChanged(Map changed) {
        menuMode.leaveIfOutOfMenu(changed);
    }
}
