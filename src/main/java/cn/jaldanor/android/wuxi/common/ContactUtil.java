/*
 * Reads the device contacts through the ContentResolver and flattens them into one ContactsInfo
 * entry per phone number, each carrying the contact's id and display name. A second query per
 * contact fetches that contact's numbers. Contacts without a number produce no entry, and an empty
 * contacts table gives an empty list.
 */
package cn.jaldanor.android.wuxi.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.jaldanor.android.wuxi.domain.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactUtil {
	private Activity activity;
	
	public ContactUtil(Activity activity){
		this.activity = activity ;
	}
	// 获取通讯录方法作为一个公共类
	public  List<ContactsInfo> getContact() {
		ContentResolver cr = activity.getContentResolver();
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		Cursor cursor = cr.query(
				uri, 
				null, 
				null, 
				null, 
				null
		);
		
		// The contact count is only a starting capacity; the list grows when contacts have several
		// numbers.
		List<ContactsInfo> contacts = new ArrayList<ContactsInfo>(cursor.getCount());
		
		if(cursor.moveToFirst()){
			
			while(!cursor.isAfterLast()){
				List<String> allPhoneNum = null;
				ContactsInfo contact = new ContactsInfo();
				//获取id列index
				int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
				//获取姓名列index
				int displayNameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				int phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
				//对应的值
				String contactId = cursor.getString(idColumn);
				contact.setId(contactId);
				//姓名的值
				String disPlayName = cursor.getString(displayNameColumn);
				contact.setDisplayName(disPlayName);
				
				// HAS_PHONE_NUMBER is read as an int, and zero skips the per-contact phone query.
				int phoneNum = cursor.getInt(phoneColumn);
				if(phoneNum>0){
					// Selects the phone rows whose CONTACT_ID equals this contact's id, which is
					// concatenated into the selection string.
					Cursor phones = cr.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
							null, 
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = "+contactId, 
							null, 
							null
					);	
					int phoneCount = phones.getCount();
					allPhoneNum = new ArrayList<String>(phoneCount);
					if(phones.moveToFirst()){
						while(!phones.isAfterLast()){
							// In phone data rows, data1 is the column that holds the number.
							int index = phones.getColumnIndex("data1");
							String phoneNumber = phones.getString(index);
							allPhoneNum.add(phoneNumber) ;
							phones.moveToNext();
						}
						if(!phones.isClosed()){
							phones.close();
						}
					}
				}
				
				// Each number gets its own entry with the same id and name, so a contact with two
				// numbers appears twice.
				if(allPhoneNum != null){
					for(String phoneNumber : allPhoneNum){
						// one entry per phone number
						ContactsInfo numberEntry = new ContactsInfo();
						numberEntry.setId(contactId);
						numberEntry.setDisplayName(disPlayName);
						numberEntry.setPhoneNum(phoneNumber);
						contacts.add(numberEntry);
					}
				}
			
				// Advances the outer cursor; without this step the loop would never end.
				cursor.moveToNext() ;
			}
			if(!cursor.isClosed()){
				cursor.close();
			}
		}
		
		return contacts;
	}
	
}
