package hk.calvonor.cecid.arcturus.email;

import android.text.Html;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;

/**Utility methods to deal with Email.
 * 
 *
 */
public class EmailUtil {
	private static final String TYPE_PLAIN = "text/plain";
	private static final String TYPE_HTML = "text/html";
	
	/**
	 * '?', '!' and '.' split only when whitespace follows, so "3.5" stays whole. The ideographic
	 * and fullwidth marks, semicolons and line breaks split on their own. Example: "Hi. OK?\nBye"
	 * gives "Hi", "OK", "Bye".
	 */
	private static final String SENTENCE_SPLIT_PATTERN = 
		//Split for Chinese Full Stop.
		//Chinese Semicolon.
		//Other Line Break. 
		"(\\?\\s)|(!\\s)|(\\.\\s)|[\\r\\n\\u3002;\\uff1b\\uff1f\\uff01]+";
	
	/**Date format for month. */
	public static final DateFormat monthFormat = new SimpleDateFormat("MM");
	
	/**Date format for day. */
	public static final DateFormat dayFormat = new SimpleDateFormat("dd");
	
	/**Date format for hour. */
	public static final DateFormat hourFormat = new SimpleDateFormat("HH");
	
	/**Date format for minute. */
	public static final DateFormat minuteFormat = new SimpleDateFormat("mm");
	
	/** Formats the date for the inbox. */
	public static String formatReceivedTime(Date receivedTime) {
		// Each field is passed as a two-digit string, e.g. 03, 07, 14, 05, for the resource to
		// arrange.
		return ArcturusApp.getContext().getString(R.string.email_received_time,
				monthFormat.format(receivedTime),
				dayFormat.format(receivedTime),
				hourFormat.format(receivedTime),
				minuteFormat.format(receivedTime));
	}
	
	/**Get the body text of the email message.
	 * 
	 * @param email The email message.
	 * @return The body text of the email.
	 */
	public static String getBodyText(Message email) {
		// Stays null when the type is neither text nor multipart, when no part is text, or when
		// reading fails.
		String ans = null;
		try {
			if (email.getContentType().toLowerCase().startsWith(TYPE_PLAIN) ||
				email.getContentType().toLowerCase().startsWith(TYPE_HTML)) {
				// HTML bodies are returned with their markup; splitSentences strips it.
				ans = (String)email.getContent();
			} else if (email.getContent() instanceof Multipart) {
				Multipart multipart = (Multipart) email.getContent();
				// Only the first text/plain or text/html part is taken. Parts that are themselves
				// multipart are not searched.
				for (int i = 0; i < multipart.getCount(); i++) {
					BodyPart part = multipart.getBodyPart(i);
					Log.e("EmailUtil", "Count: " + i +" Message Type: " + part.getContentType());
					if (part.getContentType().toLowerCase().startsWith(TYPE_PLAIN) || 
							part.getContentType().toLowerCase().startsWith(TYPE_HTML)) {
						ans = (String)part.getContent();
						break;
					}
				}
			}
		} catch (MessagingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ans;
	}

	/**Join an array of addresses into one String.
	 * The addresses are separated by the semicolon.
	 * 
	 * @param addresses The array of addresses.
	 * @return The addresses joined String.
	 */
	public static String joinAddresses(Address[] addresses) {
		// Every address, including the last, is followed by ';', e.g. "a@x;b@y;". An empty array
		// gives "".
		StringBuffer buf = new StringBuffer();
		for (Address address : addresses) {
			buf.append(address.toString());
			buf.append(';');
		}
		return buf.toString();
	}

	/**Split the sentences and return an array of sentences from the
	 * parameter.<br>The HTML tags will also be removed from the
	 * parameter.
	 * 
	 * @param text The HTML-formatted text to be split into sentences.
	 * @return The sentences.
	 */
	public static String[] splitSentences(String text) {
		// Blank pieces, such as between consecutive delimiters, are dropped. The result may be
		// empty but holds no empty strings.
		String[] sentences = Html.fromHtml(text).toString().split(SENTENCE_SPLIT_PATTERN);
		List<String> sentList = new ArrayList<String>();
		for (String sent: sentences) {
			String trimmed = sent.trim();
			//If it is not space or blank text.
			if (!trimmed.isEmpty()) {
				sentList.add(trimmed);
			}
		}
		String[] ans = new String[sentList.size()];
		sentList.toArray(ans);
		return ans;
	}
}
