/*
 * Presents a list of invoice entries as a four-column table of count, description, price and tax
 * rate, one row per entry. The model keeps the caller's list itself, and getRowCount and
 * getValueAt read it on every call.
 */
package seltelix.windowelements.tablesort;

import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;

import java.util.List;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
public class InvoiceTableModel extends AbstractTableModel
{
    // headerStr and columnClass must keep the same length and order as the branches in getValueAt;
    // getColumnCount takes its count from headerStr.
    private final String[] headerStr = 
        { 
            "Anzahl", "Beschreibung", "Preis", "Steuer" 
        };
    private List<DBInvoiceEntry> invoiceEntries;
    // Declaring Integer for amount, money and taxrate lets a JTable sort and render these columns
    // as numbers.
    private final Class[] columnClass = 
        { 
            Integer.class, String.class, Integer.class, Integer.class
        };
    
    public InvoiceTableModel(List<DBInvoiceEntry> invoiceEntries)
    {
        this.invoiceEntries = invoiceEntries;
       
    }

    @Override
    public String getColumnName(int column)
    {
        return headerStr[column];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        return columnClass[columnIndex];
    }

    @Override
    public int getColumnCount()
    {
        return headerStr.length;
    }

    @Override
    public int getRowCount()
    {
        return invoiceEntries.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        DBInvoiceEntry row = this.invoiceEntries.get(rowIndex);
        // Any column index past 3 falls through to null.
        if( 0 == columnIndex )
        {
            return row.amount;
        }
        if( 1 == columnIndex )
        {
            return row.description;
        }
        if( 2 == columnIndex )
        {
            return row.money;
        }
        if( 3 == columnIndex )
        {
            return row.taxrate;
        }
        return null;
        
    }
    
}
