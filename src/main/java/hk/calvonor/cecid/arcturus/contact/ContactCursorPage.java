/*
 * Pages through every contact that has a display name, sorted case-insensitively, and turns each
 * cursor row into a ContactItem held by this page. Both finders first run a separate query that
 * counts the contacts whose names sort before a given string. That count is the index of the first
 * name at or after the string in the page's own ordering, so the finders move the page cursor
 * there and build the item. findItemByInitial serves jumping by letter, and findItemForContact
 * finds a contact again after its name changed.
 */
package hk.calvonor.cecid.arcturus.contact;

import android.database.Cursor;
import android.provider.ContactsContract;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.CursorPage;

public class ContactCursorPage extends CursorPage {

	public ContactCursorPage(ActionResult parent) {
		super(parent);
	}

	public ActionResult findItemByInitial(char prefix) {

		// count contacts sorting before the given initial
		Cursor cursor = ArcturusApp.getContext().getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID,
						ContactsContract.Contacts.DISPLAY_NAME },
				ContactsContract.Contacts.DISPLAY_NAME + " < ? COLLATE NOCASE",
				new String[] { String.valueOf(prefix) }, null);
		
		// Example: with names Alice, bob and Carl and prefix 'b', only Alice sorts before, so pos
		// is 1 and the cursor lands on bob. Prefix 'z' gives 3, which is past the end, so the
		// lookup wraps to the first contact.
		int pos = cursor.getCount();
		cursor.close();
		
		ActionResult item = null;
		cursor=this.getCursor();
		if(pos<cursor.getCount())
			cursor.moveToPosition(pos);
		else
			cursor.moveToFirst();
		
			
		item = createItem(cursor);
		return item;
	}

	@Override
	public ActionResult createItem(Cursor cursor) {
		String contactId = cursor.getString(cursor
				.getColumnIndex(ContactsContract.Contacts._ID));
		String contactName = cursor.getString(cursor
				.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		ContactItem contactItem = new ContactItem(contactId, contactName);
		// Registering this page as holder lets code such as ContactDeleteAction climb from the
		// contact item back to the page.
		contactItem.setHolder(this);
		return contactItem;
	}
	
	public ActionResult findItemForContact(String contactId, String newcontactName) {
		ActionResult result = null;
		
		refreshCursor();
		// count contacts sorting before the new name
		Cursor cursor = ArcturusApp.getContext().getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID,
						ContactsContract.Contacts.DISPLAY_NAME },
				ContactsContract.Contacts.DISPLAY_NAME + " < ? COLLATE NOCASE",
				new String[] { newcontactName }, null);
		
		int pos = cursor.getCount();
		cursor.close();
		
		refreshCursor();
		cursor=this.getCursor();
		cursor.moveToPosition(pos);
						
		// skip contacts with an equal name until the edited one is reached, or the last row
		String ID=cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		while(!ID.equals(contactId) && !cursor.isLast()){
			cursor.moveToNext();
			ID=cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		}
		result = createItem(cursor);
		return result;
	}
	
	@Override
	public Cursor query() {
		return ArcturusApp.getContext().getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID,
						ContactsContract.Contacts.DISPLAY_NAME },
				ContactsContract.Contacts.DISPLAY_NAME + " NOT NULL", null,
				ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC");		
	}

}
