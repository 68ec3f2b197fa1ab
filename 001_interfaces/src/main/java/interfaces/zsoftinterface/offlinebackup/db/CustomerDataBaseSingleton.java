/*
 * Keeps every customer row in memory, in a map from customer id to DBCustomer that LoadCustomers
 * fills from Selects.getAllCustomer, and answers listings, id lookups and word searches from that
 * map without going back to the database. The instance methods synchronize on the one shared
 * instance, so a reload cannot run while a search or lookup is reading the map. Searches and
 * listings skip customers whose deleted field is set; getCustomer does not. A customer's Company
 * value is used as a key into the same map to pull in the company's name, street and city.
 */
package interfaces.zsoftinterface.offlinebackup.db;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CustomerDataBaseSingleton {
	//singleton
	private static CustomerDataBaseSingleton instance = new CustomerDataBaseSingleton();
	/**
	 * LinkedHashMap keeps the order in which Selects returned the rows, so search and listing
	 * results come out in that order.
	 */
	private LinkedHashMap<Long, DBCustomer> customerIdToCustomer = new LinkedHashMap<Long, DBCustomer>();
	
	private CustomerDataBaseSingleton(){
	}
	
	//singleton
	public static synchronized CustomerDataBaseSingleton getInstance(){
		// Creation plus loading happens only in this null branch; the field initializer above
		// creates the instance without calling LoadCustomers, so the map stays empty until
		// LoadCustomers runs.
		if (instance == null){
			instance = new CustomerDataBaseSingleton();
			instance.LoadCustomers();
		}
		return instance;
	}
	
	public synchronized void LoadCustomers(){
		// A new map replaces the old one, so customers no longer returned by Selects drop out on
		// reload instead of lingering.
		customerIdToCustomer = new LinkedHashMap<Long, DBCustomer>();
		LinkedList<DBCustomer> customers = Selects.getAllCustomer();
		for(DBCustomer cus : customers){
			// If two rows share an id, the later row wins but keeps the position of the first.
			customerIdToCustomer.put(cus.Customer, cus);
		}
	}
	
	/**
	 * checks for each customer if each of the searchwords occurs in the customer's or its company's fields
	 * @param search string to search, the strings need to be splitted
	 * @return the matching customers that are not deleted
	 */
	public synchronized Collection<DBCustomer> searchForCustomers(String[] search){
		Collection<DBCustomer> result = new LinkedList<DBCustomer>();
		if (search == null || search.length == 0){
			return result;
		}
		// Every search word must be found in some field (AND across words, OR across fields); e.g.
		// {"anna","berlin"} matches given_name "Anna" with city "Berlin", but not an Anna living
		// elsewhere.
		for(DBCustomer customer : customerIdToCustomer.values()){
			if (customer.deleted != null){
				//deleted
				continue;
			}
			boolean isMatch = true;
			DBCustomer company = null;
			if (customer.Company != null){
				// An id with no entry in the map gives null, and the company fields are then not
				// searched.
				company = customerIdToCustomer.get(customer.Company);
			}
			for(String word : search){
				// Fields are lowercased before contains, so matching ignores case; phone_match is
				// compared as stored.
				word = word.toLowerCase();
				if (customer.given_name != null && customer.given_name.toLowerCase().contains(word)){
					continue;
				}else
				if (customer.name != null && customer.name.toLowerCase().contains(word)){
					continue;
				}else
				if (customer.street != null && customer.street.toLowerCase().contains(word)){
					continue;
				}else
				if (customer.city != null && customer.city.toLowerCase().contains(word)){
					continue;
				}else
				if (customer.email != null && customer.email.toLowerCase().contains(word)){
					continue;	
				}else
				if (customer.phone != null && customer.phone.toLowerCase().contains(word)){
					continue;	
				}else
				if (customer.phone_match != null && customer.phone_match.contains(word)){
					continue;	
				}else
				if (company != null){
					if (company.name != null && company.name.toLowerCase().contains(word)){
						continue;	
					}else
					if (company.street != null && company.street.toLowerCase().contains(word)){
						continue;	
					}else
					if (company.city != null && company.city.toLowerCase().contains(word)){
						continue;	
					}
				}
				isMatch = false;
				break;
			}
			if (isMatch){
				result.add(customer);
			}
			// The check runs after each customer is added, so the result holds at most 101
			// customers.
			if (result.size() > 100){
				//stop once more than 100 results are collected
				break;
			}
		}
		return result;
	}
	
	public synchronized Collection<DBCustomer> getAllCustomers(){
		Collection<DBCustomer> result = new LinkedList<DBCustomer>();
		for(DBCustomer customer : customerIdToCustomer.values()){
			if (customer.deleted != null){
				//deleted
				continue;
			}
			result.add(customer);
		}
		return result;
	}
	
	/**
	 * Also returns deleted customers; gives null for an unknown id.
	 */
	public synchronized DBCustomer getCustomer(long id){
		return customerIdToCustomer.get(id);
	}
	
	
}
