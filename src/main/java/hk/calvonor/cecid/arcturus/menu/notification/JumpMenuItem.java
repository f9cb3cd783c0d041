package hk.calvonor.cecid.arcturus.menu.notification;

import android.view.KeyEvent;

import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class JumpMenuItem extends TextMenuItem {
  private final String path;

  public JumpMenuItem(String jumpPath, int textRes) {
    super(textRes);
    path = jumpPath;
  }
    
  @Override
  public ActionResult handleKey(KeyEvent2 event) {
    int keyCode = event.getKeyCode();
    return (event.getAction() == KeyEvent.ACTION_DOWN && 
        keyCode == KeyEvent.KEYCODE_DPAD_CENTER) ?
            MenuMode.getInstance().findNodeByPath(path) : super.handleKey(event);
  }
}
