package hk.calvonor.cecid.arcturus.email;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.menu.LabeledMenuItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

public class PrefixedItem extends LabeledMenuItem {

	private int resourceId;

	public PrefixedItem(MenuItemInfo info, String label, int resourceId) {
		super(info, label);
		this.resourceId = resourceId;
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(resourceId) + getValue();
	}

}
