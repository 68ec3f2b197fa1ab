/*
 * Shows a modal, screen-centered dialog with a German-locale date chooser preset to today, and
 * returns the chosen date as an Integer. showDialog blocks in setVisible(true) until the OK
 * handler converts the date with TimeHelper.getZSDate, stores it in result and disposes the
 * dialog; then it returns result.
 */
package seltelix.windowelements;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import util.TimeHelper;

public class DatePickerDialog extends JDialog
{
   private static final int HEIGHT = 200;
   private static final int WIDTH = 300;
   private static final int textWidth = 120;
   private static final int preisWidth = 50;
   private static final Dimension textDimension = new Dimension(textWidth, 20);
   private static final Dimension preisDimension = new Dimension(preisWidth, 20);
   /**
    * Stays 0 when the dialog is closed without pressing OK, so callers get 0 in that case.
    */
   private Integer result = 0;
   JDateChooser chooser;
   public DatePickerDialog(String title)
   {
      // No owner frame; the true flag makes the dialog modal, which is what makes setVisible(true)
      // in showDialog wait.
      super((Frame) null, title, true);
      this.setSize(WIDTH, HEIGHT); 
      this.setLayout(new BorderLayout()); 
      
      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
      mainPanel.add(Box.createVerticalGlue());
      
      JPanel tilePanel = new JPanel();
      tilePanel.setLayout(new BoxLayout(tilePanel, BoxLayout.X_AXIS));
      
      tilePanel.add(Box.createHorizontalGlue());
      
      JLabel text = new JLabel("Datum auswählen");
      text.setFont(new Font("Tahoma",Font.BOLD,12));
      text.setMaximumSize(textDimension);
      text.setPreferredSize(textDimension);
      text.setMinimumSize(textDimension);
      tilePanel.add(text);
      
      tilePanel.add(Box.createHorizontalStrut(10));
      
      chooser = new JDateChooser();
      chooser.setLocale(Locale.GERMANY);
      chooser.setPreferredSize(textDimension);
      chooser.setMaximumSize(textDimension);
      chooser.setMinimumSize(textDimension);
      // Preselects the current date and time.
      chooser.setDate(Calendar.getInstance().getTime());
      tilePanel.add(chooser);
      
      tilePanel.add(Box.createHorizontalGlue());
      
      mainPanel.add(tilePanel);
      mainPanel.add(Box.createVerticalGlue());
      mainPanel.add(Box.createVerticalStrut(10));
      
      JPanel endPanel = new JPanel();
      endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.X_AXIS));
      endPanel.add(Box.createHorizontalStrut(10));
     
      JButton finish = new JButton("OK");
      DatePickerDialog that = this;
      finish.addActionListener(new ActionListener() 
      {
          public void actionPerformed(ActionEvent e)
          {
        	    Date date = chooser.getDate();
        	    // The conversion happens before dispose, so result is set by the time showDialog's
        	    // blocked setVisible call returns.
        	    result = TimeHelper.getZSDate(date);
	            that.setVisible(false);
	            that.dispose();
          }
      });
      endPanel.add(finish);
      mainPanel.add(endPanel);
      
      this.add(mainPanel);    
      Toolkit toolkit = Toolkit.getDefaultToolkit ();
      Dimension screenSize = toolkit.getScreenSize ();
      // Centers the dialog on the screen, for example a 1920-pixel-wide screen gives x = (1920 -
      // 300) / 2 = 810.
      int x = (screenSize.width - WIDTH) / 2;
      int y = (screenSize.height - HEIGHT) / 2;
      this.setLocation (x, y);
    
   }
   /**
    * Call once after construction; it returns only after the dialog is hidden, with either the
    * converted date or 0.
    */
   Integer showDialog() 
   {
      this.setVisible(true);
      return result;
   }
}
