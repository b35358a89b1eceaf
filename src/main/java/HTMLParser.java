/*
 * Extracts candidate URLs from the tags of HTML files. readFile2 loads a file into one string,
 * walks it from each '<' to the '>' that closes it, and passes each tag body to parseTag. parseTag
 * builds one value per tag from an attribute chosen by the tag name, resolves it against the field
 * baseurl into the field result, and returns true only when the URL passes the host and prefix
 * tests set in globals. readFile2 then records each new result, with the caller's depth, in the
 * caller's Vector until maxfound entries exist. A base tag replaces baseurl for the tags parsed
 * after it, and nothing here resets it between files; readFile only copies raw tag bodies to an
 * output file.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

//class that does the parsing of the html files and spits out the URLs it found to the htmlfiles vector
class HTMLParser {
    /**
     * The URL that parseTag last resolved. It is overwritten by every call whose value resolves
     * without error, even when that call then returns false, so readFile2 reads it only right
     * after parseTag returns true.
     */
    URL result;
    /**
     * The base for resolving relative values, and the host that found URLs must match unless
     * globals.leaveserver is set. Only a base tag assigns it here, so the caller sets it before
     * parsing; while it is null a relative value fails to resolve and the tag is rejected.
     */
    URL baseurl;

    // The quote, " or ', that opens the value of the attribute found at index, or -1 when the
    // value after its '=' is not quoted.
    static int quoteIndex(String lowertag, int index) {
        // Searching for '=' from the attribute name skips the name itself. When no '=' follows,
        // indexOf gives -1, i becomes 0 and the i > 0 test turns the result into -1. Example: in a
        // href= "x" the '=' is at 6, the space at 7 is skipped and the quote at 8 is returned.
        int i = lowertag.indexOf('=', index) + 1;
        while (i > 0 && i < lowertag.length() && lowertag.charAt(i) == ' ')
            i++;
        // The i < length test covers a '=' at the very end of the tag, where no character is left
        // to test for a quote.
        return i > 0 && i < lowertag.length() && (lowertag.charAt(i) == '\"' || lowertag.charAt(i) == '\'') ? i : -1;
    }

    // The quote that closes a value whose opening quote stands before start, or -1 when start is
    // 0, as it is when quoteIndex found no opening quote.
    static int closingQuote(String lowertag, int start) {
        // The character just before start is the opening quote, so the search looks for the same
        // kind of quote, and a value such as "it's.html" inside double quotes is not cut at the
        // apostrophe. With the opening quote at 8, start is 9 and a closing quote at 10 gives the
        // one-letter value between them.
        return start == 0 ? -1 : lowertag.indexOf(lowertag.charAt(start - 1), start);
    }

    // The end of an unquoted value that starts at start: the next space after it, or the end of
    // the tag.
    static int unquotedEnd(String lowertag, int start) {
        // Spaces right after '=' are skipped only to place the search for the ending space; the
        // caller keeps its own start, so for a href= x.html the end still falls after x.html
        // rather than at the space that follows '='.
        while (start < lowertag.length() && lowertag.charAt(start) == ' ')
            start++;
        int end = lowertag.indexOf(' ', start);
        // With no later space the value runs to the end of the tag, as in a href=x.html, where the
        // tag body ends right after the value.
        return end == -1 ? lowertag.length() : end;
    }

    //takes HTML tag from readfile and identify the links within
    public boolean parseTag(String tag) {
        // All searches run on the lower-case copy so attribute names match in any letter case,
        // while every substring is cut from tag itself, so HREF="Page.HTML" yields Page.HTML with
        // its case kept.
        String lowertag = tag.toLowerCase();
        String hreffinal = "";
        //check for <a href=... tag which might be somewhere in this <>
        int startindex = 0;
        // The tag body arrives without its angle brackets. The name is everything up to the first
        // space, so a tag without attributes, such as br or /a, or one whose name is followed by a
        // character other than a space, is rejected.
        int endindex = lowertag.indexOf(' ');
        if (endindex == -1) {
            //strange tag, doesnt contain a space
            return false;
        }
        // Each check below is a separate if rather than an else-if chain, so img runs both its src
        // and dynsrc checks, and a later assignment to hreffinal replaces an earlier one.
        String tagname = lowertag.substring(0, endindex);
        // Each branch below handles one tag name and its attribute with the same steps. The value
        // is taken from between the quotes, double or single, that open right after the
        // attribute's '=', or else from after '=' up to the next space or the end of the tag. It is
        // then cut at '?', and for some tags also at '#'.
        if (tagname.equals("a")) {
            //looks like an <a href=... found
            int indexhref = lowertag.indexOf("href");
            // Without the attribute the branch does nothing, hreffinal stays empty and the tag is
            // rejected at the end; the same holds in every branch below.
            if (indexhref != -1) {
                // quoteIndex gives -1 or the opening quote's index; adding 1 turns these into 0,
                // which closingQuote reads as no quote, or into the index of the value's first
                // character.
                startindex = quoteIndex(lowertag, indexhref);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                // Example: a href="page.html#top" has its quote at 7, so startindex is 8, the
                // closing quote is at 21 and the '#' at 17 becomes the end below, giving
                // page.html.
                int hashstartindex = lowertag.indexOf('#', indexhref);
                // Without an opening quote startindex is 0 here and closingQuote gives -1, so a
                // value without quotes or with a missing closing quote takes the unquoted form.
                if (startindex == -1 || endindex == -1) {
                    // In the unquoted form the value runs from after the '=' to the next space or
                    // the end of the tag, e.g. a href=x.html title="y" gives x.html.
                    startindex = lowertag.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                // Only the a and frame branches drop a fragment; the other branches keep any '#'
                // part in the value.
                if (hashstartindex != -1 && hashstartindex < endindex) {
                    endindex = hashstartindex;
                }
                // The query is dropped as well, so list.html?p=2 gives list.html; the index <
                // endindex test ignores a '?' that lies in a later attribute beyond the value.
                int qusstartindex = lowertag.indexOf('?', indexhref);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //looks strange...
                    return false;
                }
            }
        }
        //check for <img src=
        if (tagname.equals("img")) {
            //maybe <img src=...
            int indexsrc = lowertag.indexOf("src");
            // img src follows the same steps as a href but without the '#' cut, so src="pic.gif#x"
            // keeps #x in the value.
            if (indexsrc != -1) {
                //it is <img src= tag
                startindex = quoteIndex(lowertag, indexsrc);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexsrc);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexsrc);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //looks strange
                    return false;
                }
            }
        }
        //maybe its a <frame src=
        if (tagname.equals("frame")) {
            //yes it is
            int indexsrc = lowertag.indexOf("src");
            // frame src is the one branch besides a that also cuts the value at '#', computing
            // that index before the unquoted fallback just as a does.
            if (indexsrc != -1) {
                //src found
                startindex = quoteIndex(lowertag, indexsrc);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                int hashstartindex = lowertag.indexOf('#', indexsrc);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexsrc);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                if (hashstartindex != -1 && hashstartindex < endindex) {
                    endindex = hashstartindex;
                }
                int qusstartindex = lowertag.indexOf('?', indexsrc);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //looks strange
                    return false;
                }
            }
        }
        //check for <script src=
        if (tagname.equals("script")) {
            // script src: the script file's URL is taken like img src, with the query cut and any
            // fragment kept.
            int indexsrc = lowertag.indexOf("src");
            if (indexsrc != -1) {
                //it seems there is a script in there
                startindex = quoteIndex(lowertag, indexsrc);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexsrc);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexsrc);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <body background=
        if (tagname.equals("body")) {
            // body background: the page's background image; the same search for "background" is
            // used by the table cell branch and by layer.
            int indexbackground = lowertag.indexOf("background");
            if (indexbackground != -1) {
                //yes there is a <body background=
                startindex = quoteIndex(lowertag, indexbackground);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexbackground);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexbackground);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <base href=
        if (tagname.equals("base")) {
            //think so
            int indexhref = lowertag.indexOf("href");
            // base href is cut like the other values and then also becomes the new baseurl.
            if (indexhref != -1) {
                //<base contains a href
                startindex = quoteIndex(lowertag, indexhref);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexhref);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                    // The new base is resolved against the current one, so a relative base such as
                    // sub/ moves the base into that folder; a malformed value leaves baseurl
                    // unchanged. The tag then still goes on to the final checks like any other.
                    try {
                        //set the base url if there is one
                        baseurl = new URL(baseurl, hreffinal);
                    } catch (Exception e) {
                    }
                } else {
                    //something wrong
                    return false;
                }
            }
        }
        //checking for <meta http-equiv refresh
        if (tagname.equals("meta")) {
            //think so
            int indexhttpequiv = lowertag.indexOf("http-equiv");
            // Both words may appear anywhere in the tag, and the URL is looked for only after
            // "refresh", so content="0;url=x.html" placed before http-equiv="refresh" is not found
            // and the tag is rejected.
            int indexrefresh = lowertag.indexOf("refresh");
            if (indexhttpequiv != -1 && indexrefresh != -1) {
                //yes contains "http-equiv" and "refresh" , but where is the url?
                int indexurl = lowertag.indexOf("url", indexrefresh);
                if (indexurl == -1) {
                    //no url given
                    return false;
                }
                // The value runs from the '=' after "url" to the next double quote, with no
                // quoteIndex step: meta http-equiv="refresh" content="5; url=next.html" yields
                // next.html.
                startindex = lowertag.indexOf('=', indexurl);
                startindex++;
                endindex = lowertag.indexOf('\"', startindex);
                // When no double quote follows, as in an unquoted content value, the value runs to
                // the end of the tag; no '#' cut is made in this branch.
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexurl);
                    startindex++;
                    endindex = lowertag.length();
                }
                int qusstartindex = lowertag.indexOf('?', indexurl);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //something wrong
                    return false;
                }
            }
        }
        //checking for <head profile=
        if (tagname.equals("head")) {
            // head profile: the profile attribute's value is treated like any other link.
            int indexprofile = lowertag.indexOf("profile");
            if (indexprofile != -1) {
                //yes there is a head profile in there
                startindex = quoteIndex(lowertag, indexprofile);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexprofile);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexprofile);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <link href
        if (tagname.equals("link")) {
            // link href, as used for style sheets and icons, with the query cut and any fragment
            // kept.
            int indexlink = lowertag.indexOf("href");
            if (indexlink != -1) {
                //there is some kind of <link href
                startindex = quoteIndex(lowertag, indexlink);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexlink);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexlink);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <bgsound src=
        if (tagname.equals("bgsound")) {
            //yes
            int indexbgsound = lowertag.indexOf("src");
            // bgsound src is handled exactly like img src.
            if (indexbgsound != -1) {
                //there is some bgsound src=
                startindex = quoteIndex(lowertag, indexbgsound);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexbgsound);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexbgsound);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <embed src=
        if (tagname.equals("embed")) {
            //yes
            int indexembed = lowertag.indexOf("src");
            // embed src follows the same steps, keeping any fragment.
            if (indexembed != -1) {
                //there is some embed src=
                startindex = quoteIndex(lowertag, indexembed);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexembed);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexembed);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <blockquote cite=
        if (tagname.equals("blockquote")) {
            //yes
            int indexcite = lowertag.indexOf("cite");
            // blockquote cite: the citation address counts as a link.
            if (indexcite != -1) {
                //there is a quote
                startindex = quoteIndex(lowertag, indexcite);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexcite);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexcite);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <q cite=
        if (tagname.equals("q")) {
            //yes
            int indexcite = lowertag.indexOf("cite");
            // q cite is read the same way as blockquote; the name must be exactly q, so other tags
            // that start with q do not match.
            if (indexcite != -1) {
                //there is a quote
                startindex = quoteIndex(lowertag, indexcite);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexcite);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexcite);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <table background
        if (tagname.equals("table") || tagname.equals("tr") || tagname.equals("th") || tagname.equals("td")) {
            //yes
            int indexbackground = lowertag.indexOf("background");
            // One branch serves table, tr, th and td, all reading a background attribute.
            if (indexbackground != -1) {
                //there is a background
                startindex = quoteIndex(lowertag, indexbackground);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexbackground);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexbackground);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <area href
        if (tagname.equals("area")) {
            //yes
            int indexhref = lowertag.indexOf("href");
            // area href follows the a steps except that no fragment is cut.
            if (indexhref != -1) {
                //there is a href
                startindex = quoteIndex(lowertag, indexhref);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexhref);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                // Area alone also demands that both ends lie at or after the attribute name.
                // Example: in area nohref the name is found inside nohref at 7, there is no '=',
                // so startindex falls back to 0, which is below 7, and the tag is rejected.
                if (startindex != -1 && endindex != -1 && startindex >= indexhref && endindex >= indexhref) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <input src
        if (tagname.equals("input")) {
            // input src, as on image buttons, handled like img src.
            int indexsrc = lowertag.indexOf("src");
            if (indexsrc != -1) {
                //there is a src
                startindex = quoteIndex(lowertag, indexsrc);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexsrc);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexsrc);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //århhhh StRaNgE
                    return false;
                }
            }
        }
        //checking for <iframe src
        if (tagname.equals("iframe")) {
            // iframe src: unlike frame, no '#' cut is made.
            int indexsrc = lowertag.indexOf("src");
            if (indexsrc != -1) {
                //there is a src
                startindex = quoteIndex(lowertag, indexsrc);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexsrc);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexsrc);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //århhhh StRaNgE
                    return false;
                }
            }
        }
        //checking for <object data
        if (tagname.equals("object")) {
            // object data: the embedded resource's URL, with the query cut.
            int indexdata = lowertag.indexOf("data");
            if (indexdata != -1) {
                //there is a data attribute
                startindex = quoteIndex(lowertag, indexdata);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexdata);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexdata);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //århhhh StRaNgE
                    return false;
                }
            }
        }
        //checking for <img dynsrc
        if (tagname.equals("img")) {
            // Runs after the img src branch; when dynsrc is present its value replaces the src
            // value in hreffinal.
            int indexdyn = lowertag.indexOf("dynsrc");
            if (indexdyn != -1) {
                startindex = quoteIndex(lowertag, indexdyn);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexdyn);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexdyn);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <applet
        if (tagname.equals("applet")) {
            //yes
            int indexarchive = lowertag.indexOf("archive");
            // The archive attribute wins; only without it does the code attribute further down
            // supply the value.
            if (indexarchive != -1) {
                //there is an archive
                startindex = quoteIndex(lowertag, indexarchive);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexarchive);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexarchive);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                //check if there is a space
                int endindex2 = lowertag.indexOf(' ', indexarchive);
                if (endindex2 != -1 && endindex2 < endindex) {
                    endindex = endindex2;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
                //now search for the codebase
                int indexcodebase = lowertag.indexOf("codebase");
                // A codebase is put in front with a '/', so codebase=classes with archive a.jar
                // gives classes/a.jar, which the final step then resolves against baseurl.
                if (indexcodebase != -1) {
                    //there is a codebase in there too
                    startindex = quoteIndex(lowertag, indexcodebase);
                    startindex++;
                    endindex = closingQuote(lowertag, startindex);
                    if (startindex == -1 || endindex == -1) {
                        startindex = lowertag.indexOf('=', indexcodebase);
                        startindex++;
                        endindex = unquotedEnd(lowertag, startindex);
                    }
                    int qusstartindex2 = lowertag.indexOf('?', indexcodebase);
                    if (qusstartindex2 != -1 && qusstartindex2 < endindex) {
                        endindex = qusstartindex2;
                    }
                    int endindex3 = lowertag.indexOf(' ', indexcodebase);
                    if (endindex3 != -1 && endindex3 < endindex) {
                        endindex = endindex3;
                    }
                    if (startindex != -1 && endindex != -1) {
                        String codebase = tag.substring(startindex, endindex);
                        hreffinal = codebase + "/" + hreffinal;
                    } else {
                        return false;
                    }
                }
            } else {
                // Without archive, the first occurrence of "code" in the tag is used; its value is
                // cut the same way, including at the first space.
                indexarchive = lowertag.indexOf("code");
                if (indexarchive != -1) {
                    //there is a code attribute
                    startindex = quoteIndex(lowertag, indexarchive);
                    startindex++;
                    endindex = closingQuote(lowertag, startindex);
                    if (startindex == -1 || endindex == -1) {
                        startindex = lowertag.indexOf('=', indexarchive);
                        startindex++;
                        endindex = unquotedEnd(lowertag, startindex);
                    }
                    int qusstartindex = lowertag.indexOf('?', indexarchive);
                    if (qusstartindex != -1 && qusstartindex < endindex) {
                        endindex = qusstartindex;
                    }
                    //check if there is a space
                    int endindex2 = lowertag.indexOf(' ', indexarchive);
                    if (endindex2 != -1 && endindex2 < endindex) {
                        endindex = endindex2;
                    }
                    if (startindex != -1 && endindex != -1) {
                        hreffinal = tag.substring(startindex, endindex);
                        // A class name gets ".class" added unless it already ends with it, so
                        // code=Main gives Main.class and code=Main.class stays as it is.
                        if (!(hreffinal.endsWith(".class"))) {
                            hreffinal += ".class";
                        }
                    } else {
                        //strange
                        return false;
                    }
                    //now search for the codebase
                    int indexcodebase = lowertag.indexOf("codebase");
                    // The codebase is joined in front exactly as in the archive case.
                    if (indexcodebase != -1) {
                        //there is a codebase in there too
                        startindex = quoteIndex(lowertag, indexcodebase);
                        startindex++;
                        endindex = closingQuote(lowertag, startindex);
                        if (startindex == -1 || endindex == -1) {
                            startindex = lowertag.indexOf('=', indexcodebase);
                            startindex++;
                            endindex = unquotedEnd(lowertag, startindex);
                        }
                        int qusstartindex2 = lowertag.indexOf('?', indexcodebase);
                        if (qusstartindex2 != -1 && qusstartindex2 < endindex) {
                            endindex = qusstartindex2;
                        }
                        int endindex3 = lowertag.indexOf(' ', indexcodebase);
                        if (endindex3 != -1 && endindex3 < endindex) {
                            endindex = endindex3;
                        }
                        if (startindex != -1 && endindex != -1) {
                            String codebase = tag.substring(startindex, endindex);
                            hreffinal = codebase + "/" + hreffinal;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        //checking for <layer src
        if (tagname.equals("layer")) {
            //yes
            int indexsrc = lowertag.indexOf("src");
            // layer src is read first.
            if (indexsrc != -1) {
                //there is a src
                startindex = quoteIndex(lowertag, indexsrc);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexsrc);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexsrc);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
            // A layer background is read after src, so when both exist the background value
            // replaces the src value.
            int indexbackground = lowertag.indexOf("background");
            if (indexbackground != -1) {
                //there is a background
                startindex = quoteIndex(lowertag, indexbackground);
                startindex++;
                endindex = closingQuote(lowertag, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = lowertag.indexOf('=', indexbackground);
                    startindex++;
                    endindex = unquotedEnd(lowertag, startindex);
                }
                int qusstartindex = lowertag.indexOf('?', indexbackground);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        // Reaching here with hreffinal still the initial literal means no branch found a value,
        // and the tag is rejected.
        if (hreffinal != "") {
            //found a possible URL to a html file, see if it is on same server and if it start with the def/sub urlstartswith
            try {
                // A relative value is resolved against baseurl, e.g. a.html against a base ending
                // in /dir/index.html gives /dir/a.html on the same host. The URL is accepted only
                // if its host equals baseurl's or globals.leaveserver is set, and its full text,
                // compared in lower case, begins with globals.urlstartswith; so a prefix ending in
                // /dir admits /dir/a.html but not /img/x.gif.
                result = new URL(baseurl, hreffinal);
                //note that if the href contains a full Host part, then the baseurl is replaced by that
                if (result.getHost().equals(baseurl.getHost()) || globals.leaveserver) {
                    //same server as baseurl or leave from baseurl is true, continue

                    if (result.toString().toLowerCase().startsWith(globals.urlstartswith.toLowerCase())) {
                        //all is ok, it begins with the default url
                        return true;
                    } else {
                        // On a prefix mismatch result still holds the resolved URL, but readFile2
                        // reads it only after true.
                        return false;
                    }
                } else {
                    //different server
                    return false;
                }
            } catch (MalformedURLException mu) {
                // A value the URL class cannot parse, such as one whose protocol has no handler,
                // or a relative value while baseurl is null, lands here; result then keeps its
                // previous value.
                return false;
            }
        } else {
            //normal <>
            return false;
        }
    }

    //writes every tag found in the file to outputfile, one per line
    public void readFile(String filename, String outputfile) {
        // Both streams close when the try block ends, whether or not an exception occurs.
        try (BufferedReader inFile = new BufferedReader(new FileReader(filename), 4096);
             BufferedWriter outFile = new BufferedWriter(new FileWriter(outputfile), 4096)) {
            // Lines are joined without any separator, so text broken across lines runs together:
            // <a on one line and href=x> on the next become <ahref=x>.
            String newline = "a";
            String full = "";
            while (newline != null) {
                newline = inFile.readLine();
                if (newline == null) break;
                full += newline;
            }
            // Each pass handles the text up to one '<'. The 100000 cap bounds the loop; when a '<'
            // has no later '>', neither branch below changes full, so only the cap ends the loop.
            for (int b = 0; b < 100000; b++) {
                int smallest = full.indexOf('<');
                if (smallest == -1) {
                    break;
                }
                int tagstart1 = full.indexOf('<', smallest + 1);
                // 2000000000 stands for no further '<'; being larger than any index, it lets any
                // '>' pass the test below.
                if (tagstart1 == -1) tagstart1 = 2000000000;
                int tagend1 = full.indexOf('>', smallest + 1);
                // A '>' before the next '<' closes a real tag. Example: for x<a href=y>z<b the '<'
                // is at 1 and the '>' at 10, before the '<' at 12, so "a href=y" is written and
                // full becomes z<b.
                if (tagend1 != -1 && tagend1 < tagstart1) {
                    //has found real tag
                    String checkthis = full.substring(smallest + 1, tagend1);
                    outFile.write(checkthis);
                    outFile.newLine();
                    full = full.substring(tagend1 + 1);
                }
                // A second '<' before the '>' means the first one never closed, so the text
                // resumes at the second: for <a <b> the scan restarts at <b>.
                if (tagend1 > tagstart1) {
                    //strange tag
                    full = full.substring(tagstart1);
                }
            }
            outFile.flush();
            outFile.close();
        } catch (Exception e) {
            // Any read or write error is printed and ends the method.
            e.printStackTrace();
        }
    }

    //check if a certain url is already found
    public int exists(Vector x1, String find) {
        // A linear scan returning the index of the first element that equals find, or -1; every
        // element is cast to htmlfiles, so the Vector must hold only that type, and the cost grows
        // with each URL added.
        for (int b = 0; b < x1.size(); b++) {
            // An htmlfiles element is compared with a String through its own equals method, so
            // whether a match is found depends on how htmlfiles defines equals.
            if (((htmlfiles) x1.elementAt(b)).equals(find)) {
                return b;
            }
        }
        return -1;
    }

    //this function does the actual parsing of the file
    public void readFile2(String filename, Vector newhtmlfiles1, int depth1, int maxfound) {
        File fh = null;
        // Any exception while reading or parsing ends the method silently, keeping the entries
        // added so far.
        try {
            fh = new File(filename);
            // A missing file returns at once and leaves the Vector untouched.
            if (!fh.exists()) {
                return;
            }
            BufferedReader inFile = new BufferedReader(new FileReader(filename), 4096);
            String newline = "a";
            String full = "";
            int tagstart = 0;
            StringBuffer sb = new StringBuffer();
            // Lines are appended with no separator, as in readFile, so a tag split after its name
            // loses the space and fails parseTag's name test.
            while ((newline = inFile.readLine()) != null) {
                sb.append(newline);
            }
            full = sb.toString();
            inFile.close();
            // Unlike readFile, the text is not shortened; tagstart marks where the next search for
            // '<' begins. The 100000 cap limits how many passes one file gets, and a '<' with no
            // '>' after it leaves tagstart unchanged until the cap ends the loop.
            for (int b = 0; b < 100000; b++) {
                int smallest = full.indexOf('<', tagstart);
                if (smallest == -1) {
                    break;
                }
                int tagstart1 = full.indexOf('<', smallest + 1);
                if (tagstart1 == -1) tagstart1 = 2000000000;
                int tagend1 = full.indexOf('>', smallest + 1);
                if (tagend1 != -1 && tagend1 < tagstart1) {
                    //has found real tag
                    String checkthis = full.substring(smallest + 1, tagend1);
                    // result is read only when parseTag returned true, the one case where it holds
                    // the URL of this tag.
                    if (parseTag(checkthis) && result != null) {
                        // Duplicates are found by the URL's text. A maxfound of -1 means no limit;
                        // otherwise, e.g. with maxfound 50, new URLs stop being added once the
                        // Vector holds 50 entries, counting those it held before this call, while
                        // the scan goes on.
                        int exist = exists(newhtmlfiles1, result.toString());
                        if (exist == -1) {
                            if (maxfound == -1 || newhtmlfiles1.size() < maxfound) {
                                //add the url to htmlfiles vector
                                htmlfiles temphtml = new htmlfiles();
                                temphtml.file = result;
                                temphtml.depth = depth1;
                                newhtmlfiles1.addElement(temphtml);
                            } else {
                                //not adding it since there are too many found
                            }
                        }
                    }
                    // The next search starts at this '>', so the following '<' is the next one
                    // found.
                    tagstart = tagend1;
                }
                // Example: in <!-- <a href=x.html> --> the comment's '<' meets the link's '<'
                // before any '>', so the scan moves to the link, which is parsed like any other.
                if (tagend1 > tagstart1) {
                    //strange tag
                    tagstart = tagstart1;
                }
            }
            // Drops the file buffer and asks for a garbage collection; System.gc is only a request
            // to the JVM.
            sb = null;
            System.gc();
        } catch (Exception e) {
        }
    }

    //something testing around
    public static void main(String args[]) {
        // Copies the tag bodies of a fixed input file to a fixed output file with readFile,
        // without resolving any URLs.
        HTMLParser parser = new HTMLParser();
        parser.readFile("C:\\mirror\\index.htm", "C:\\mirror\\out.test");
    }
}
