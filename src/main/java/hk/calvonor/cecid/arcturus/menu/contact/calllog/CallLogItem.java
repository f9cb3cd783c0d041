/*
 * Top call-log menu entry under the fixed key "Calllog". Opening it builds a new group of three
 * lists, in the order missed, incoming, outgoing. Each list runs its own call-type query in its
 * own createMenu.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class CallLogItem extends TextMenuItem {
    public static final String KEY = "Calllog";

    public CallLogItem() {
        super(R.string.call_log);
    }

    @Override
    public MenuItemHolder createMenu() {
        final MenuGroup menuGroup = new MenuGroup(this);
        menuGroup.addChild(new MissedCallsItem());
        menuGroup.addChild(new IncomingCallsItem());
        menuGroup.addChild(new OutgoingCallsItem());
        return menuGroup;
    }

    @Override
    public String getKey() {
        return CallLogItem.KEY;
    }
}
