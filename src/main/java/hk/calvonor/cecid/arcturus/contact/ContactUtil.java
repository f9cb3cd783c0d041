/*
 * Single access point to the Android contacts provider, created lazily by getInstance and shared.
 * The lookups query the contacts, raw contacts, phone, email and phone-lookup tables and return
 * the first matching value or null. The writers insertContact, updateContact and deleteContact
 * each gather ContentProviderOperations and apply them as one batch, returning false only when
 * applyBatch throws. The account used for new raw contacts is fixed when the instance is built.
 */
package hk.calvonor.cecid.arcturus.contact;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ContactUtil {
	private static final String LOG_TAG = "CONTACTUTIL";
	
	/**
	 * Created on the first getInstance call and never replaced, so the account chosen then holds
	 * for the rest of the process.
	 */
	private static ContactUtil instance;
	/**
	 * Both account fields are null together when no com.google account exists, and only
	 * insertContact reads them.
	 */
	private final String accountName;
	private final String accountType;
	/**
	 * Used by the batch writers; the lookup methods fetch a resolver from the context each time.
	 */
	private final ContentResolver resolver;
	
	
	
	/**
	 * Takes the first com.google account the device shows. With none, new contacts are written
	 * without an account (a phone-local contact).
	 */
	public ContactUtil() {
		Account [] accs = AccountManager.get(ArcturusApp.getContext()).getAccountsByType("com.google");
		accountName = accs.length > 0 ? accs[0].name : null;
		accountType = accs.length > 0 ? accs[0].type : null;
		resolver = ArcturusApp.getContext().getContentResolver();
		
	}
	public static synchronized ContactUtil getInstance() {
		if(instance == null) {
			instance = new ContactUtil();
		}
		return instance;
	}
	
	/**
	 * Returns the _ID of the first raw contact row belonging to the given aggregate contact. With
	 * several raw contacts and no sort order, which one comes first is up to the provider.
	 */
	private int queryRawContactId(String contactId) {
		Cursor cursor = ArcturusApp.getContext().getContentResolver().query(RawContacts.CONTENT_URI
				, new String[] { RawContacts._ID }, RawContacts.CONTACT_ID + "=?", new String[] { String.valueOf(contactId) }
				, null);
		
		cursor.moveToNext();
		int id = cursor.getInt(cursor.getColumnIndex(RawContacts._ID));
		cursor.close();
		
		return id;
	}
	
	/**
	 * A single delete selects every raw contact whose CONTACT_ID matches, so all rows forming the
	 * aggregate go at once. It returns true even when no row matched, since only an exception sets
	 * false.
	 */
	public boolean deleteContact(String contactId) {
		boolean result = true;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		
		operations.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI)
				.withSelection(RawContacts.CONTACT_ID + "=?", new String[]{contactId}).build());
		
		try {
			resolver.applyBatch(ContactsContract.AUTHORITY, operations);
		} catch (RemoteException e) {
			Log.e(LOG_TAG, e.toString());
			result=false;
		} catch (OperationApplicationException e) {
			Log.e(LOG_TAG, e.toString());
			result=false;
		}
		return result;
	}
	
	/**
	 * Each non-null argument adds operations, and all are applied in one batch. Passing null for
	 * name, phone or email leaves that part as stored.
	 */
	public boolean updateContact(String contactId, String name,
			ContactDetail phone, ContactDetail email) {
		boolean result=true;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

		// Matches the contact's structured-name data rows through the contact_id column of the
		// Data table and overwrites their display name.
		if (name != null) {
			operations.add(ContentProviderOperation
							.newUpdate(ContactsContract.Data.CONTENT_URI)
							.withSelection(
									RawContacts.CONTACT_ID + "=? AND "
											+ ContactsContract.Data.MIMETYPE
											+ "=?",
									new String[] {
											contactId,
											ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE })
							.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME , name)
							.build());
		}

		if (phone != null) {
			int type = phone.getType();
			// a type of -1 means the contact has no phone entry yet
			if (type == -1) {
				// The data row below is attached to the contact's existing raw contact by explicit
				// id, not by back reference.
				int rawContactId = queryRawContactId(contactId);

				// Numbers added on update get type mobile, while insertContact gives new numbers
				// type home.
				operations
						.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValue(
										ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
										rawContactId)
								.withValue(
										ContactsContract.CommonDataKinds.Phone.MIMETYPE,
										ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.Phone.NUMBER,
										phone.getValue())
								.withValue(
										ContactsContract.CommonDataKinds.Phone.TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
								.build());
			} else {
				// DATA2 holds the type for phone and email rows, so every phone of this contact
				// with this type gets the new number. If the contact has two numbers of the same
				// type, both change.
				operations
						.add(ContentProviderOperation
								.newUpdate(ContactsContract.Data.CONTENT_URI)
								.withSelection(
										RawContacts.CONTACT_ID
												+ "=? AND "
												+ ContactsContract.Data.MIMETYPE
												+ "=? AND "
												+ ContactsContract.Data.DATA2
												+ "=?",
										new String[] {
												String.valueOf(contactId),
												ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
												String.valueOf(type) })
								.withValue(
										ContactsContract.Data.DATA1,
										phone.getValue()).build());

			}
		}

		if (email != null) {
			int type = email.getType();
			// a type of -1 means the contact has no email entry yet
			if (type == -1) {
				int rawContactId = queryRawContactId(contactId);

				// Phone's RAW_CONTACT_ID and MIMETYPE constants name the same Data columns as
				// Email's, so this row is an email row of type home.
				operations
						.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValue(
										ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
										rawContactId)
								.withValue(
										ContactsContract.CommonDataKinds.Phone.MIMETYPE,

										ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.Email.TYPE,
										ContactsContract.CommonDataKinds.Email.TYPE_HOME)
								.withValue(
										ContactsContract.CommonDataKinds.Email.DATA,
										email.getValue()).build());
			} else {
				// The same type-matched update as for phone; Email.DATA is the DATA1 column.
				operations
						.add(ContentProviderOperation
								.newUpdate(ContactsContract.Data.CONTENT_URI)
								.withSelection(
										RawContacts.CONTACT_ID
												+ "=? AND "
												+ ContactsContract.Data.MIMETYPE
												+ "=? AND "
												+ ContactsContract.Data.DATA2
												+ "=?",
										new String[] {
												contactId,
												ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
												String.valueOf(type) })
								.withValue(
										ContactsContract.CommonDataKinds.Email.DATA,
										email.getValue()).build());
			}
		}
		
		// With all three arguments null, the batch is empty.
		try {
			resolver.applyBatch(ContactsContract.AUTHORITY, operations);
			Log.e("TAG", "Contact Updated");			
		} catch (RemoteException e) {
			Log.e("TAG", e.toString());
			result=false;
		} catch (OperationApplicationException e) {
			Log.e("TAG", e.toString());
			result=false;
		}
		return result;
	}

	/**
	 * Builds one raw contact and its data rows in one batch. The return value is false only when
	 * applyBatch throws.
	 */
	public boolean insertContact(String name, String phone, String email) {
		boolean result=true;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		
		// Operation 0 creates the raw contact. Every later row uses withValueBackReference(..., 0)
		// to take its RAW_CONTACT_ID from this result, so this insert must stay first in the list.
		operations.add(
				ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, accountType)
				.withValue(RawContacts.ACCOUNT_NAME, accountName)
				.build());
		
		operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
		        .withValueBackReference(
		        		ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,0)
		        .withValue(ContactsContract.Data.MIMETYPE,
		                   ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
		        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
		                   name)
		        .build());
		// A null or empty phone or email skips that row. Numbers added here get type home.
		if(phone!=null && !phone.isEmpty())
			operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			        .withValueBackReference(
			        		ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,0)
			        .withValue(ContactsContract.Data.MIMETYPE,
			                   ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
			        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
			        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
			                   ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
			        .build());
		if(email!=null && !email.isEmpty())
			operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			        .withValueBackReference(
			        		ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
			        .withValue(ContactsContract.Data.MIMETYPE,
			                   ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
			        .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME)
			        .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
			        .build());
		
		try {
			resolver.applyBatch(ContactsContract.AUTHORITY, operations);
		} catch (RemoteException e) {
			Log.e(LOG_TAG, e.toString());
			result=false;
		} catch (OperationApplicationException e) {
			Log.e(LOG_TAG, e.toString());
			result=false;
		}
		return result;
	}

	/**
	 * The number is URI-encoded into the PhoneLookup filter path. The first row's contact _ID is
	 * returned, or null when nothing matches.
	 */
	public String findContactIdByPhone(String phoneNumber) {
		String contactID = null;
		
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = ArcturusApp.getContext().getContentResolver().query(
				uri,
				new String[] { PhoneLookup._ID }, null, null, null);
		
		// Several contacts can share a number, and the query gives no sort order, so the row taken
		// first is up to the provider.
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
		 	contactID = cursor.getString(cursor.getColumnIndex(PhoneLookup._ID));
		}
		cursor.close();
		return contactID;
	}
	
	/**
	 * Same lookup as findContactIdByPhone, returning the first match's display name instead.
	 */
	public String findDisplayNameByPhone(String phoneNumber) {
		String name = null;
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = ArcturusApp.getContext().getContentResolver().query(
				uri, new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
		
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
		}
		cursor.close();
		return name;
	}
	
	/**
	 * Reads HAS_PHONE_NUMBER first and queries phone rows only when it is positive. It returns the
	 * first phone row in provider order, with its number and type, or null when the contact is
	 * missing or has no phone.
	 */
	public ContactDetail findPhoneDetail(String contactId) {
		ContactDetail resultDetail = null;
		ContentResolver cr = ArcturusApp.getContext().getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.HAS_PHONE_NUMBER }, ContactsContract.Contacts._ID + "=?", new String[] { contactId }, null);
		if (cur.moveToNext()) {
			if (Integer.parseInt(cur.getString(cur
					.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
				
				Log.e("ContactUtil", "has phone number");
				
				Cursor pCur = cr.query(Phone.CONTENT_URI, new String[] { Phone.TYPE,
						Phone.NUMBER }, Phone.CONTACT_ID + " = ?",
						new String[] { contactId }, null);
				if (pCur.moveToNext()) {
					String phoneNo = pCur.getString(pCur
							.getColumnIndex(Phone.NUMBER));
					int type = pCur.getInt(pCur
							.getColumnIndex(Phone.TYPE));
					resultDetail = new ContactDetail(phoneNo, type);
				}
				pCur.close();
			}
		}
		cur.close();

		return resultDetail;
	}

	/**
	 * A null id returns null without querying. The loop overwrites resultDetail on each row, so
	 * the last email row the provider returns is the one kept.
	 */
	public ContactDetail findEmailDetail(String contactId) {
		ContactDetail resultDetail = null;

		if (contactId != null) {
			ContentResolver contentResolver = ArcturusApp.getContext()
					.getContentResolver();
			Cursor emailCursor = contentResolver.query(
					ContactsContract.CommonDataKinds.Email.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Email.DATA,
							ContactsContract.CommonDataKinds.Email.TYPE },
					ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
					new String[] { contactId }, null);
			if (emailCursor != null) {
				while (emailCursor.moveToNext()) {
					String email = emailCursor
							.getString(emailCursor

							.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					int type = emailCursor
							.getInt(emailCursor

							.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
					resultDetail = new ContactDetail(email, type);
				}
				emailCursor.close();
			}
		}

		return resultDetail;
	}

	/**
	 * Returns the display name of the contact with this _ID, or null when no row matches.
	 */
	public String findDisplayName(String contactID) {
		String displayName = null;
		Cursor cursor = ArcturusApp
				.getContext()
				.getContentResolver()
				.query(ContactsContract.Contacts.CONTENT_URI,
						new String[] { ContactsContract.Contacts.DISPLAY_NAME },
						ContactsContract.Contacts._ID + " = ?",
						new String[] { contactID }, null);

		if (cursor.moveToNext()) {
			displayName = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		}

		return displayName;
	}
	
	/**
	 * Matches DISPLAY_NAME exactly against name and collects every matching contact _ID into a new
	 * HashSet, which is empty when none match. ContactEditPage removes the edited contact's own id
	 * from this set.
	 */
	public Set findContactIdsByName(String name){
		Cursor cursor = ArcturusApp.getContext().getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID },
				ContactsContract.Contacts.DISPLAY_NAME + " = ?",
				new String[] { name }, null);
		Set<String> contactIds = new HashSet<String>();
		while (cursor.moveToNext()) {
			contactIds.add(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)));
		}
		cursor.close();
		return contactIds;
	}

}
