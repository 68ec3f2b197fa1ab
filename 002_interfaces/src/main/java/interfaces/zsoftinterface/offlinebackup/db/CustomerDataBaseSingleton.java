/*
 * Keeps every customer row from the backup database in a LinkedHashMap keyed by the Customer id,
 * and answers searches over it in memory. The instance loads the rows in its constructor, and
 * LoadCustomers can be called again to replace the map with fresh data. The three search methods
 * share one rule: a customer matches when every search word appears, case-insensitively, in at
 * least one of its fields, and rows with deleted set are skipped. All public methods synchronize
 * on the instance, so a reload and a search never run at the same time.
 */
package interfaces.zsoftinterface.offlinebackup.db;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.EGender;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Singelton welches die Kundendaten im Speicher halten und duchsuchen kann
 */
public class CustomerDataBaseSingleton
{

  /**
   * Created when the class is initialized, so getInstance normally returns this object without
   * building a new one.
   */
  private static CustomerDataBaseSingleton instance = new CustomerDataBaseSingleton();

  /**
   * The map keeps the order of the list from Selects.getAllCustomer, which fixes the order of
   * search results. A repeated Customer id keeps its first position but holds the later row's
   * data.
   */
  private LinkedHashMap<Long, DBCustomer> customerIdToCustomer = new LinkedHashMap<Long, DBCustomer>();

  private CustomerDataBaseSingleton()
  {
    LoadCustomers();
  }

  public static synchronized CustomerDataBaseSingleton getInstance()
  {
    if (instance == null) {
      instance = new CustomerDataBaseSingleton();
      instance.LoadCustomers();
    }
    return instance;
  }

  /**
   * Lade Kunden DB in den Speicher
   */
  public synchronized void LoadCustomers()
  {
    // A fresh map is assigned before filling, so customers the select no longer returns disappear
    // after a reload; holding the lock keeps searches from seeing the half-filled map.
    customerIdToCustomer = new LinkedHashMap<Long, DBCustomer>();
    LinkedList<DBCustomer> customers = Selects.getAllCustomer();
    for (DBCustomer cus : customers) {
      customerIdToCustomer.put(cus.Customer, cus);
    }
  }

  /**
   * Suche nach Kunden
   */

  public synchronized Collection<DBCustomer> searchForCustomers(String[] search)
  {
    Collection<DBCustomer> result = new LinkedList<DBCustomer>();

    // Null or empty input yields an empty list rather than every customer.
    if (search == null || search.length <= 0) {
      // nix zu tun
      return result;
    }
    for (DBCustomer customer : customerIdToCustomer.values()) {
      if (customer.deleted != null) {
        continue;
      }

      boolean isMatch = true;
      // Company holds the id of a linked company record, whose name, street and city also count as
      // matches; for example, the search {"meier", "berlin"} finds a Meier whose company is in
      // Berlin.
      DBCustomer company = null;
      if (customer.Company != null) {
        company = customerIdToCustomer.get(customer.Company);
      }
      for (String word : search) {

        word = word.toLowerCase();
        // The word fails only if no field contains it, and one failing word rejects the customer.
        // phone_match is not lowercased before the compare, so it only matches where its own text
        // already fits the lowercased word.
        if ((customer.given_name == null || !customer.given_name.toLowerCase().contains(word))
            && (customer.name == null || !customer.name.toLowerCase().contains(word))
            && (customer.street == null || !customer.street.toLowerCase().contains(word))
            && (customer.city == null || !customer.city.toLowerCase().contains(word))
            && (customer.email == null || !customer.email.toLowerCase().contains(word))
            && (customer.phone == null || !customer.phone.toLowerCase().contains(word))
            && (customer.phone_match == null || !customer.phone_match.contains(word))
            && (company == null || ((company.name == null || !company.name.toLowerCase().contains(word))
                && (company.street == null || !company.street.toLowerCase().contains(word))
                && (company.city == null || !company.city.toLowerCase().contains(word))))) {
          isMatch = false;
          break;
        }
      }
      if (isMatch) {
        result.add(customer);
      }
      // The size is checked after adding, so at most 101 customers are returned.
      if (result.size() > 100) {
        return result;
      }
    }
    return result;
  }

  /**
   * Suche nach Kunden (ohne Firmen)
   */
  public synchronized Collection<DBCustomer> searchForPureCustomers(String[] search)
  {
    Collection<DBCustomer> result = new LinkedList<DBCustomer>();

    if (search == null || search.length <= 0) {
      // nix zu tun
      return result;
    }
    for (DBCustomer customer : customerIdToCustomer.values()) {
      if (customer.deleted != null) {
        continue;
      }

      // Rows whose gender equals the company shortcut are company records and are left out here; a
      // null gender counts as a person.
      if (customer.gender != null && customer.gender.equals(EGender.company.getShortcut())) {
        continue;
      }

      boolean isMatch = true;
      DBCustomer company = null;
      if (customer.Company != null) {
        company = customerIdToCustomer.get(customer.Company);
      }
      for (String word : search) {

        word = word.toLowerCase();
        if ((customer.given_name == null || !customer.given_name.toLowerCase().contains(word))
            && (customer.name == null || !customer.name.toLowerCase().contains(word))
            && (customer.street == null || !customer.street.toLowerCase().contains(word))
            && (customer.city == null || !customer.city.toLowerCase().contains(word))
            && (customer.email == null || !customer.email.toLowerCase().contains(word))
            && (customer.phone == null || !customer.phone.toLowerCase().contains(word))
            && (customer.phone_match == null || !customer.phone_match.contains(word))
            && (company == null || ((company.name == null || !company.name.toLowerCase().contains(word))
                && (company.street == null || !company.street.toLowerCase().contains(word))
                && (company.city == null || !company.city.toLowerCase().contains(word))))) {
          isMatch = false;
          break;
        }
      }
      if (isMatch) {
        result.add(customer);
      }
      if (result.size() > 100) {
        return result;
      }
    }
    return result;
  }
  public synchronized Collection<DBCustomer> searchForCompanys(String[] search)
  {
    Collection<DBCustomer> result = new LinkedList<DBCustomer>();

    if (search == null || search.length <= 0) {
      // nix zu tun
      return result;
    }
    for (DBCustomer customer : customerIdToCustomer.values()) {
      if (customer.deleted != null) {
        continue;
      }

      boolean isMatch = true;
      // Only company records are searched, and unlike the other searches no linked company is
      // consulted.
      if (!EGender.company.getShortcut().equals(customer.gender)) {
        continue;
      }
      for (String word : search) {

        word = word.toLowerCase();
        if ((customer.given_name == null || !customer.given_name.toLowerCase().contains(word))
            && (customer.name == null || !customer.name.toLowerCase().contains(word))
            && (customer.street == null || !customer.street.toLowerCase().contains(word))
            && (customer.city == null || !customer.city.toLowerCase().contains(word))
            && (customer.email == null || !customer.email.toLowerCase().contains(word))
            && (customer.phone == null || !customer.phone.toLowerCase().contains(word))
            && (customer.phone_match == null || !customer.phone_match.contains(word))) {
          isMatch = false;
          break;
        }
      }
      if (isMatch) {
        result.add(customer);
      }
      if (result.size() > 100) {
        return result;
      }
    }
    return result;
  }

  /**
   * Returns the non-deleted customers in map order as a new list, so callers can change the list
   * without touching the map.
   */
  public synchronized Collection<DBCustomer> getAllCustomers()
  {
    Collection<DBCustomer> result = new LinkedList<DBCustomer>();
    for (DBCustomer customer : customerIdToCustomer.values()) {
      if (customer.deleted != null) {
        continue;
      }
      result.add(customer);
    }
    return result;
  }

  /**
   * Looks up by id without the deleted filter, so deleted customers are still returned; an unknown
   * id gives null.
   */
  public synchronized DBCustomer getCustomer(long id)
  {
    return customerIdToCustomer.get(id);
  }
}
