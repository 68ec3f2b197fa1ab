package seltelix.documentcreation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * Writes an invoice e-mail as mail.eml into the working folder, for the mail program to open and
 * send. No mail server is contacted.
 */
public class InvoiceEMail {

	/**
	 * The body is HTML; every file is attached under its own name.
	 */
	public static void createMessage(String to, String from, String subject, String htmlBody, List<File> attachments)
			throws IOException {
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
			message.setFrom(new InternetAddress(from));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			message.setSubject(subject, "UTF-8");
			message.setSentDate(new Date());
			// Lets the mail program open the file as a message still to be sent.
			message.setHeader("X-Unsent", "1");

			MimeMultipart multipart = new MimeMultipart();
			MimeBodyPart body = new MimeBodyPart();
			body.setText(htmlBody, "UTF-8", "html");
			multipart.addBodyPart(body);
			for (File file : attachments) {
				MimeBodyPart attachment = new MimeBodyPart();
				attachment.attachFile(file);
				multipart.addBodyPart(attachment);
			}
			message.setContent(multipart);

			try (OutputStream out = new FileOutputStream("mail.eml")) {
				message.writeTo(out);
			}
		} catch (MessagingException e) {
			throw new IOException(e);
		}
	}
}
