/*
 * Holds the recipient and the code. send builds an SMTP session from the host and port string
 * resources and sends one plain-text message carrying the code. It blocks on the network and
 * throws MessagingException on failure, so SendMailTask runs it off the main thread.
 */
package unnamed;

import android.content.Context;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import ralrovex.applock.R;

/**
 * The mail that carries the PIN to the recovery address, over the SMTP server named in the
 * resources.
 */
public class RecoveryMail {

    private final Context context;
    private final String address;
    private final String code;

    public RecoveryMail(Context context, String address, String code) {
        this.context = context;
        this.address = address;
        this.code = code;
    }

    public void send() throws MessagingException {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", context.getString(R.string.smtp_host));
        properties.put("mail.smtp.port", context.getString(R.string.smtp_port));
        MimeMessage message = new MimeMessage(Session.getInstance(properties));
        message.setFrom(context.getString(R.string.mail_sender));
        message.setRecipients(Message.RecipientType.TO, address);
        message.setSubject("Your App Lock PIN");
        message.setText("Your PIN is " + code);
        Transport.send(message);
    }
}
