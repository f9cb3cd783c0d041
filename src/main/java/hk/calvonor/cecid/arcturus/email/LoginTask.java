/*
 * Background login check for EmailLoginItem. It pairs the stored email name with the typed
 * password and opens the inbox. It then reports either the account or the MessagingException to
 * the callback.
 */
package hk.calvonor.cecid.arcturus.email;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.menu.Task;

import javax.mail.MessagingException;

class LoginTask extends Task {

	final EmailLoginItem owner;

	LoginTask(EmailLoginItem item) {
		this.owner = item;
	}

	@Override
	public void run() {
		EmailAccount account = new EmailAccount(AppData.getInstance().getEmailName(), owner.getInputText());
		try {
			account.getInbox();
			getCallback().onResult(account);
		} catch (MessagingException e) {
			e.printStackTrace();
			getCallback().onResult(e);
		}
	}

}
