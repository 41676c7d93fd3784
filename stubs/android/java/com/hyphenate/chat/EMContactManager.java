// Stand-in for the Hyphenate chat SDK (see EMClient): the logged-in user's contacts, asked of the
// chat service.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    /** Blocking: the user names of the logged-in user's contacts. */
    public List<String> getAllContactsFromServer() throws HyphenateException {
        JSONArray names = (JSONArray) EMClient.getInstance().serverData(
                "users/" + EMClient.getInstance().getCurrentUser() + "/contacts");
        List<String> contacts = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            contacts.add(names.optString(i));
        }
        return contacts;
    }
}
