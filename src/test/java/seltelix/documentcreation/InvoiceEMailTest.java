/*
 * Writes an invoice mail through InvoiceEMail.createMessage. It checks that the mail.eml left in
 * the working folder names the recipient, the subject and the attached PDF file.
 */
package seltelix.documentcreation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InvoiceEMailTest {

	@Test
	void writesMailWithRecipientSubjectAndPdf(@TempDir Path dir) throws Exception {
		// Four bytes of a PDF header are enough, as only the attachment's file name is checked.
		Path pdf = Files.write(dir.resolve("Rechnung_7.pdf"), new byte[] { '%', 'P', 'D', 'F' });
		Path mail = Path.of("mail.eml");
		// Any mail.eml already in the working folder is kept and put back afterwards.
		byte[] saved = Files.exists(mail) ? Files.readAllBytes(mail) : null;
		try {
			InvoiceEMail.createMessage("gast@example.org", "hotel@example.org", "Rechnung vom 01.03.2024",
					"Sehr geehrter Herr Zander<br>anbei Ihre Rechnung", List.of(new File(pdf.toString())));
			String eml = new String(Files.readAllBytes(mail), StandardCharsets.UTF_8);
			assertTrue(eml.contains("To: gast@example.org"), eml);
			assertTrue(eml.contains("Subject: Rechnung vom 01.03.2024"), eml);
			assertTrue(eml.contains("filename=Rechnung_7.pdf"), eml);
		} finally {
			if (saved != null)
				Files.write(mail, saved);
			else
				Files.deleteIfExists(mail);
		}
	}
}
