/*
 * Parses a content-listing XML response with SAX, sorts each content entry into an active or an
 * expired list, and mirrors it into the local database through LoginDatabaseHandler. Creating the
 * handler resets both static lists and empties the content and category tables, so a parse starts
 * from empty storage. All the work happens in startElement. A key-status element sets the static
 * document key and status, and the content and category elements after it are filed under that
 * key. Callers read the results afterwards from the public static lists and the database.
 */
package com.dortara;

import android.content.Context;

import com.R;
import com.dalletia.LoginDatabaseHandler;
import com.utils.CommonData;
import com.utils.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// SAX parser handler for fetch contents details from service
public class UserContentHandler extends DefaultHandler {
    /**
     * Active content entries, filled by the last branch of the content-element handling. Being
     * static, the list is read after parsing without a handler reference, and each constructor
     * call replaces it with a fresh list.
     */
    public static ArrayList<CommonData> usercontentlist = new ArrayList<CommonData>();
    /**
     * Entries whose key status or validity equals the expired resource string. The field is null
     * until the first handler is constructed.
     */
    public static ArrayList<CommonData> userExpiredContentlist;

    /**
     * Document key and status from the latest key-status element; every later content and category
     * element is filed under them until the next key-status element replaces them. The constructor
     * does not reset them, so they keep the previous parse's values until a key-status element
     * arrives.
     */
    static String dockey = null;
    static String keyStatus = null;
    String tKey;
    /**
     * Validity of the most recent content element. The category branch tests this value, so a
     * category is judged by the validity of the content element parsed before it.
     */
    static String validity;
    Context context;
    /**
     * Opened in the constructor; every insert, update and table clear in this handler goes through
     * it.
     */
    LoginDatabaseHandler loginDBHandler;

    /**
     * The tables are emptied before any element is parsed, so the database ends up holding only
     * rows from this response. The lists are likewise reset, so no entry from an earlier parse
     * remains in them.
     */
    public UserContentHandler(Context context) {
        loginDBHandler = new LoginDatabaseHandler(context);
        usercontentlist = new ArrayList<CommonData>();
        userExpiredContentlist = new ArrayList<CommonData>();
        loginDBHandler.deleteAllFromContentTable();
        loginDBHandler.deleteAllCategoryTable();
        this.context = context;
    }


    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Content element: every attribute is read by a resource-defined name, and
        // Attributes.getValue yields null for an absent one. The entry is stored only when a key
        // status has already been seen, and the key status and validity then choose among three
        // outcomes.
        if (localName.equalsIgnoreCase(context.getResources().getString(R.string.user_content))) {
            String id = attributes.getValue(context.getResources().getString(R.string.content_id));
            String name = attributes.getValue(context.getResources().getString(R.string.content_name));
            String productDescription = attributes.getValue(context.getResources().getString(R.string.content_productdescription));
            String type = attributes.getValue(context.getResources().getString(R.string.content_type));
            String streamingType = attributes.getValue(context.getResources().getString(R.string.content_streamingtype));
            String size = attributes.getValue(context.getResources().getString(R.string.content_size));
            String publisher = attributes.getValue(context.getResources().getString(R.string.content_publisher));
            String version = attributes.getValue(context.getResources().getString(R.string.content_version));
            String versionDescription = attributes.getValue(context.getResources().getString(R.string.content_versiondescription));
            String filePathUrl = attributes.getValue(context.getResources().getString(R.string.content_filepathurl));
            String basePage = attributes.getValue(context.getResources().getString(R.string.content_basepage));
            // Written to the static field rather than a local, because the category branch below
            // reads it.
            validity = attributes.getValue(context.getResources().getString(R.string.content_validity));
            String copyPaste = attributes.getValue(context.getResources().getString(R.string.content_copypaste));
            String save = attributes.getValue(context.getResources().getString(R.string.content_save));
            String print = attributes.getValue(context.getResources().getString(R.string.content_print));
            String printablePages = attributes.getValue(context.getResources().getString(R.string.content_printablepages));
            String nonPrintablePages = attributes.getValue(context.getResources().getString(R.string.content_nonprintablepages));
            String search = attributes.getValue(context.getResources().getString(R.string.content_search));
            String watermarkImageUrl = attributes.getValue(context.getResources().getString(R.string.content_watermarkimageurl));
            String remainingActivationCount = attributes.getValue(context.getResources().getString(R.string.content_remainingactivationcount));
            String newVersionSize = attributes.getValue(context.getResources().getString(R.string.content_newversionsize));
            String isUpdateAvailable = attributes.getValue(context.getResources().getString(R.string.content_isupdateavailable));
            String accessStatus = attributes.getValue(context.getResources().getString(R.string.content_accessstatus));
            String publishedDate = attributes.getValue(context.getResources().getString(R.string.content_publisheddate));
            String isSetAccess = attributes.getValue(context.getResources().getString(R.string.content_issetaccess));
            attributes.getValue(context.getResources().getString(R.string.content_view_offlinedays));
            String serverDate = attributes.getValue(context.getResources().getString(R.string.content_serverdate));
            String offlineActivatedDate = attributes.getValue(context.getResources().getString(R.string.content_offlineactivateddate));
            String offlineExpiredDate = attributes.getValue(context.getResources().getString(R.string.content_offlineexpireddate));
            String isfavourite = attributes.getValue(context.getResources().getString(R.string.isfavourite));
            String totalviews = attributes.getValue(context.getResources().getString(R.string.totalviews));
            String totalrated = attributes.getValue(context.getResources().getString(R.string.totalrated));
            String averagerating = attributes.getValue(context.getResources().getString(R.string.averagerating));
            String percentagerating = attributes.getValue(context.getResources().getString(R.string.percentagerating));

            // Rating counters fall back to "0" when absent or sent as the literal text null, so
            // rows and list entries never carry null for them; for example, a missing totalviews
            // becomes "0".
            if (totalviews == null || totalviews.equalsIgnoreCase("null")) {
                totalviews = "0";
            }

            if (totalrated == null || totalrated.equalsIgnoreCase("null")) {
                totalrated = "0";
            }

            if (averagerating == null || averagerating.equalsIgnoreCase("null")) {
                averagerating = "0";
            }

            if (percentagerating == null || percentagerating.equalsIgnoreCase("null")) {
                percentagerating = "0";
            }

            // Reformats the date for storage: "03/15/2020" parses as month 3, day 15 and is
            // written as "2020-03-15 00:00:00". If parsing fails, the stack trace is printed and
            // the original string is kept unchanged.
            if (publishedDate != null && !publishedDate.isEmpty()) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                    Date date = format.parse(publishedDate);
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    publishedDate = spf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // offlineDays is passed twice to the CommonData constructor, filling both of its
            // offline-days slots.
            String offlineDays = attributes.getValue(context.getResources().getString(R.string.content_offlinedays));
            String allowTrustedShare = attributes.getValue(context.getResources().getString(R.string.content_allowtrustedshare));
            String subItemCount = attributes.getValue(context.getResources().getString(R.string.content_subitemcount));
            // Insert fetched content list in the database
            String dockeyini = dockey;
            String keyStatusini = keyStatus;
            // With no key status seen yet, the element is dropped entirely: it gets no list entry
            // and no database row.
            if (keyStatus != null) {
                // Key status expired: the entry is kept only when its validity is also expired,
                // and an expired key with non-expired validity is skipped.
                if (keyStatus.equalsIgnoreCase(context.getResources().getString(R.string.expired))) {
                    if (validity.equalsIgnoreCase(context.getResources().getString(R.string.expired))) {
                        userExpiredContentlist.add(new CommonData(dockeyini, keyStatusini, id, name, productDescription, type, streamingType, size, publisher, version, versionDescription, filePathUrl, basePage, validity, copyPaste, save, print, printablePages, nonPrintablePages, search, watermarkImageUrl, remainingActivationCount, newVersionSize, isUpdateAvailable, accessStatus, publishedDate, offlineDays, allowTrustedShare,
                                subItemCount, isSetAccess, offlineDays, serverDate, offlineActivatedDate, offlineExpiredDate, isfavourite, totalviews, totalrated, averagerating, percentagerating));
                        loginDBHandler.insertEntry(dockeyini, id, keyStatus, name, productDescription, type, streamingType, size, publisher, version, versionDescription, filePathUrl, basePage, validity, copyPaste, save, print, printablePages, nonPrintablePages, search, watermarkImageUrl, remainingActivationCount, newVersionSize, isUpdateAvailable, accessStatus, publishedDate, offlineDays, allowTrustedShare, subItemCount, Config.user_id, Config.org_id, isSetAccess);
                        // SWF entries get the database row but no offline-contents update; the
                        // same exception applies in the next branch.
                        if (!type.equalsIgnoreCase("SWF")) {
                            loginDBHandler.updateOfflineContents(dockey, id, validity, name, productDescription, type, streamingType, size, publisher, version, versionDescription, filePathUrl, basePage, validity, copyPaste, save, print, printablePages, nonPrintablePages, search, watermarkImageUrl, remainingActivationCount, newVersionSize, isUpdateAvailable, accessStatus, publishedDate, offlineDays, allowTrustedShare);
                        }
                    }
                } else if (validity.equalsIgnoreCase(context.getResources().getString(R.string.expired))) {
                    // Key not expired but validity expired: handled like the doubly expired case
                    // above, so the entry is added to the expired list, stored, and updated
                    // offline unless it is SWF.
                    userExpiredContentlist.add(new CommonData(dockey, keyStatus, id, name, productDescription, type, streamingType, size, publisher, version, versionDescription, filePathUrl, basePage, validity, copyPaste, save, print, printablePages, nonPrintablePages, search, watermarkImageUrl, remainingActivationCount, newVersionSize, isUpdateAvailable, accessStatus, publishedDate, offlineDays, allowTrustedShare
                            ,subItemCount, isSetAccess, offlineDays, serverDate, offlineActivatedDate, offlineExpiredDate, isfavourite, totalviews, totalrated, averagerating, percentagerating));
                    loginDBHandler.insertEntry(dockey, id, keyStatus, name, productDescription, type, streamingType, size, publisher, version, versionDescription, filePathUrl, basePage, validity, copyPaste, save, print, printablePages, nonPrintablePages, search, watermarkImageUrl, remainingActivationCount, newVersionSize, isUpdateAvailable, accessStatus, publishedDate, offlineDays, allowTrustedShare, subItemCount, Config.user_id, Config.org_id, isSetAccess);
                    if (!type.equalsIgnoreCase("SWF")) {
                        loginDBHandler.updateOfflineContents(dockey, id, validity, name, productDescription, type, streamingType, size, publisher, version, versionDescription, filePathUrl, basePage, validity, copyPaste, save, print, printablePages, nonPrintablePages, search, watermarkImageUrl, remainingActivationCount, newVersionSize, isUpdateAvailable, accessStatus, publishedDate, offlineDays, allowTrustedShare);
                    }
                } else {
                    // Active entry: when its name matches Config.fileName ignoring case, its
                    // trusted-share flag is copied into Config.trustedShare.
                    if (Config.fileName != null && Config.fileName.equalsIgnoreCase(name))
                        Config.trustedShare = allowTrustedShare;
                    // Built with setters rather than the long constructor used for expired
                    // entries, so a field added to one path must also be added to the other.
                    CommonData Cdata = new CommonData();
                    Cdata.setDockey(dockey);
                    Cdata.setContentStatus(keyStatus);
                    Cdata.setId(id);
                    Cdata.setName(name);
                    Cdata.setType(type);
                    Cdata.setSize(size);
                    Cdata.setPublisher(publisher);
                    Cdata.setVersion(version);
                    Cdata.setVersiondescription(versionDescription);
                    Cdata.setFilepathurl(filePathUrl);
                    Cdata.setValidity(validity);
                    Cdata.setCopypaste(copyPaste);
                    Cdata.setSave(save);
                    Cdata.setPrint(print);
                    Cdata.setSearch(search);
                    Cdata.setRemainingactivationcount(remainingActivationCount);
                    Cdata.setNewversionsize(newVersionSize);
                    Cdata.setIsUpdateAvailable(isUpdateAvailable);
                    Cdata.setAccessStatus(accessStatus);
                    Cdata.setPublisheddate(publishedDate);
                    Cdata.setOfflineDays(offlineDays);
                    Cdata.setProductdescription(productDescription);
                    Cdata.setStreamingtype(streamingType);
                    Cdata.setVersiondescription(versionDescription);
                    Cdata.setBasepage(basePage);
                    Cdata.setPrintablepages(printablePages);
                    Cdata.setNonprintablepages(nonPrintablePages);
                    Cdata.setWatermarkimageurl(watermarkImageUrl);
                    Cdata.setAllowtrustedshare(allowTrustedShare);
                    Cdata.setSubitemcount(subItemCount);

                    Cdata.setIssetaccess(isSetAccess);
                    Cdata.setOfflinedays_viewContent(offlineDays);
                    Cdata.setOfflineactivateddate(offlineActivatedDate);
                    Cdata.setServerDate(serverDate);
                    Cdata.setOfflineExpiredDate(offlineExpiredDate);
                    Cdata.setIsfavourite(isfavourite);
                    Cdata.setTotalviews(totalviews);
                    Cdata.setTotalrated(totalrated);
                    Cdata.setAveragerating(averagerating);
                    Cdata.setPercentagerating(percentagerating);

                    usercontentlist.add(Cdata);

                    // Stored with the same insertEntry call as expired entries, with
                    // Config.user_id and Config.org_id attached. Active entries get no
                    // offline-contents update.
                    loginDBHandler.insertEntry(dockey, id, keyStatus, name, productDescription, type, streamingType, size, publisher, version, versionDescription, filePathUrl, basePage, validity, copyPaste, save, print, printablePages, nonPrintablePages, search, watermarkImageUrl, remainingActivationCount, newVersionSize, isUpdateAvailable, accessStatus, publishedDate, offlineDays, allowTrustedShare, subItemCount, Config.user_id, Config.org_id, isSetAccess);

                }
            }
        }
        // Category element: stored as a row under the current document key, but only when a key
        // status exists and neither it nor the latest content validity equals the expired string.
        if (localName.equalsIgnoreCase(context.getResources().getString(R.string.content_category))) {
            //let's get the attributes values
            String categoryid = attributes.getValue(context.getResources().getString(R.string.content_category_id));
            String categoryName = attributes.getValue(context.getResources().getString(R.string.content_category_categoryname));
            attributes.getValue(context.getResources().getString(R.string.content_category_contentid));

            String dockeyini = dockey;

            //just check if current dockey status is not expired
            if (keyStatus != null) {
                // The empty statement is the skip branch, so expired categories are not stored.
                if (keyStatus.equalsIgnoreCase(context.getResources().getString(R.string.expired)) ||
                        validity.equalsIgnoreCase(context.getResources().getString(R.string.expired)))
                    ;
                else
                    //insert a new category entry on db
                    loginDBHandler.insertEntry(dockeyini, categoryid, categoryName);
            }
        }
        // Key-status element: sets the static key and status that the following content and
        // category elements are filed under, so it must come before them in the document.
        if (localName.equalsIgnoreCase(context.getResources().getString(R.string.content_keystatus))) {
            String Key = attributes.getValue(context.getResources().getString(R.string.content_key));
            keyStatus = attributes.getValue(context.getResources().getString(R.string.content_keystatus_status));
            attributes.getValue(context.getResources().getString(R.string.content_keystatus_status));
            dockey = Key;
            tKey = dockey;
        }
    }


    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
    }

    /**
     * Nothing is finalised at document end, because the lists and rows are already complete as
     * each start tag is handled.
     */
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();

    }
}
