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
     * Set by parseTag to the last resolved URL; readFile2 reads it only after parseTag returns
     * true.
     */
    URL result;
    /**
     * Base for resolving relative values; a base tag in the parsed HTML replaces it.
     */
    URL baseurl;

    // The quote, " or ', that opens the value of the attribute found at index, or -1 when the
    // value after its '=' is not quoted.
    static int quoteIndex(String tag4, int index) {
        int i = tag4.indexOf('=', index) + 1;
        while (i > 0 && i < tag4.length() && tag4.charAt(i) == ' ')
            i++;
        return i > 0 && i < tag4.length() && (tag4.charAt(i) == '\"' || tag4.charAt(i) == '\'') ? i : -1;
    }

    // The quote that closes a value whose opening quote stands before start, or -1 when start is
    // 0, as it is when quoteIndex found no opening quote.
    static int closingQuote(String tag4, int start) {
        return start == 0 ? -1 : tag4.indexOf(tag4.charAt(start - 1), start);
    }

    // The end of an unquoted value that starts at start: the next space after it, or the end of
    // the tag.
    static int unquotedEnd(String tag4, int start) {
        while (start < tag4.length() && tag4.charAt(start) == ' ')
            start++;
        int end = tag4.indexOf(' ', start);
        return end == -1 ? tag4.length() : end;
    }

    //takes HTML tag from readfile and identify the links within
    public boolean parseTag(String tag) {
        // Attribute names are searched in this lowercased copy, but every value is cut from the
        // original tag with the same indices, so an extracted URL keeps its case.
        String tag4 = tag.toLowerCase();
        String hreffinal = "";
        //check for <a href=... tag which might be somewhere in this <>
        int startindex = 0;
        // The tag name is the text before the first space, so a tag without attributes, e.g. br or
        // /a, is rejected here.
        int endindex = tag4.indexOf(' ');
        if (endindex == -1) {
            //strange tag, doesnt contain a space
            return false;
        }
        String tag2 = tag4.substring(0, endindex);
        // Each branch below handles one tag name and its attribute with the same steps. The value
        // is taken from between the quotes, double or single, that open right after the
        // attribute's '=', or else from after '=' up to the next space or the end of the tag. It is
        // then cut at '?', and for some tags also at '#'.
        if (tag2.equals("a")) {
            //looks like an <a href=... found
            int indexhref = tag4.indexOf("href");
            if (indexhref != -1) {
                startindex = quoteIndex(tag4, indexhref);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                // The fragment is cut off only for a and frame tags. For a href="x.html#top" the
                // quotes sit at 7 and 18 and '#' at 14, so the value is the substring from 8 to
                // 14, x.html.
                int hashstartindex = tag4.indexOf('#', indexhref);
                // Without an opening quote startindex is 0 here and closingQuote gives -1, so a
                // value without quotes or with a missing closing quote takes the unquoted form.
                if (startindex == -1 || endindex == -1) {
                    // In the unquoted form the value runs from after the '=' to the next space or
                    // the end of the tag, e.g. a href=x.html title="y" gives x.html.
                    startindex = tag4.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                if (hashstartindex != -1 && hashstartindex < endindex) {
                    endindex = hashstartindex;
                }
                // The query string is dropped too, so list.php?p=1 and list.php?p=2 both yield
                // list.php.
                int qusstartindex = tag4.indexOf('?', indexhref);
                // The cut applies only when the '?' comes before the end of the value found above.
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
        if (tag2.equals("img")) {
            //maybe <img src=...
            int indexsrc = tag4.indexOf("src");
            if (indexsrc != -1) {
                //it is <img src= tag
                startindex = quoteIndex(tag4, indexsrc);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexsrc);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexsrc);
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
        if (tag2.equals("frame")) {
            //yes it is
            int indexsrc = tag4.indexOf("src");
            if (indexsrc != -1) {
                //src found
                startindex = quoteIndex(tag4, indexsrc);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                int hashstartindex = tag4.indexOf('#', indexsrc);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexsrc);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                if (hashstartindex != -1 && hashstartindex < endindex) {
                    endindex = hashstartindex;
                }
                int qusstartindex = tag4.indexOf('?', indexsrc);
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
        if (tag2.equals("script")) {
            int indexsrc = tag4.indexOf("src");
            if (indexsrc != -1) {
                //it seems there is a script in there
                startindex = quoteIndex(tag4, indexsrc);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexsrc);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexsrc);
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
        if (tag2.equals("body")) {
            int indexbackground = tag4.indexOf("background");
            if (indexbackground != -1) {
                //yes there is a <body background=
                startindex = quoteIndex(tag4, indexbackground);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexbackground);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexbackground);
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
        ;
        //checking for <base href=
        if (tag2.equals("base")) {
            //think so
            int indexhref = tag4.indexOf("href");
            if (indexhref != -1) {
                //<base contains a href
                startindex = quoteIndex(tag4, indexhref);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexhref);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                if (startindex != -1 && endindex != -1) {
                    hreffinal = tag.substring(startindex, endindex);
                    // The new base is resolved against the previous one, and a malformed value
                    // leaves baseurl as it was. It then applies to every later tag parsed by this
                    // instance, in this file and later ones, until baseurl is assigned again.
                    // Since hreffinal is set, the base URL itself is also checked below and can be
                    // returned like a link.
                    try {
                        //set the base url if there is one
                        baseurl = new URL(baseurl, hreffinal);
                    } catch (Exception e) {
                    }
                    ;
                } else {
                    //something wrong
                    return false;
                }
            }
        }
        //checking for <meta http-equiv refresh
        if (tag2.equals("meta")) {
            //think so
            int indexhref = tag4.indexOf("http-equiv");
            // Both words only have to occur somewhere in the tag, in any attribute.
            int indexrefresh = tag4.indexOf("refresh");
            if (indexhref != -1 && indexrefresh != -1) {
                //yes contains "http-equiv" and "refresh" , but where is the url?
                int indexhref2 = tag4.indexOf("url", indexrefresh);
                // The url is searched for only after refresh, so url text earlier in the tag is
                // ignored.
                if (indexhref2 == -1) {
                    //no url given
                    return false;
                }
                startindex = tag4.indexOf('=', indexhref2);
                startindex++;
                // The URL starts after the '=' that follows url and stops at the next double
                // quote, e.g. content="5; url=next.html" gives next.html.
                endindex = tag4.indexOf('\"', startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexhref2);
                    startindex++;
                    endindex = tag4.length();
                }
                int qusstartindex = tag4.indexOf('?', indexhref2);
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
        if (tag2.equals("head")) {
            int indexprofile = tag4.indexOf("profile");
            if (indexprofile != -1) {
                //yes there is a head profile in there
                startindex = quoteIndex(tag4, indexprofile);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexprofile);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexprofile);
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
        if (tag2.equals("link")) {
            int indexlink = tag4.indexOf("href");
            if (indexlink != -1) {
                //there is some kind of <link href
                startindex = quoteIndex(tag4, indexlink);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexlink);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexlink);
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
        if (tag2.equals("bgsound")) {
            //yes
            int indexbgsound = tag4.indexOf("src");
            if (indexbgsound != -1) {
                //there is some bgsound src=
                startindex = quoteIndex(tag4, indexbgsound);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexbgsound);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexbgsound);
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
        if (tag2.equals("embed")) {
            //yes
            int indexembed = tag4.indexOf("src");
            if (indexembed != -1) {
                //there is some embed src=
                startindex = quoteIndex(tag4, indexembed);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexembed);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexembed);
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
        if (tag2.equals("blockquote")) {
            //yes
            int indexcite = tag4.indexOf("cite");
            if (indexcite != -1) {
                //there is a quote
                startindex = quoteIndex(tag4, indexcite);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexcite);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexcite);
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
        if (tag2.equals("q")) {
            //yes
            int indexcite = tag4.indexOf("cite");
            if (indexcite != -1) {
                //there is a quote
                startindex = quoteIndex(tag4, indexcite);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexcite);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexcite);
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
        if (tag2.equals("table") || tag2.equals("tr") || tag2.equals("th") || tag2.equals("td")) {
            //yes
            int indexbackground = tag4.indexOf("background");
            if (indexbackground != -1) {
                //there is a background
                startindex = quoteIndex(tag4, indexbackground);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexbackground);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexbackground);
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
        if (tag2.equals("area")) {
            //yes
            int indexhref = tag4.indexOf("href");
            if (indexhref != -1) {
                //there is a href
                startindex = quoteIndex(tag4, indexhref);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexhref);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                // Only the area branch also requires both ends to lie at or after the href
                // keyword, so its value is never cut from text before the attribute.
                if (startindex != -1 && endindex != -1 && startindex >= indexhref && endindex >= indexhref) {
                    hreffinal = tag.substring(startindex, endindex);
                } else {
                    //strange
                    return false;
                }
            }
        }
        //checking for <input src
        if (tag2.equals("input")) {
            int indexhref = tag4.indexOf("src");
            if (indexhref != -1) {
                //there is a src
                startindex = quoteIndex(tag4, indexhref);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexhref);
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
        if (tag2.equals("iframe")) {
            int indexhref = tag4.indexOf("src");
            if (indexhref != -1) {
                //there is a src
                startindex = quoteIndex(tag4, indexhref);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexhref);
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
        if (tag2.equals("object")) {
            int indexhref = tag4.indexOf("data");
            if (indexhref != -1) {
                //there is a data attribute
                startindex = quoteIndex(tag4, indexhref);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexhref);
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
        if (tag2.equals("img")) {
            // This runs after the img src branch, so when both attributes are present the dynsrc
            // value replaces the src one.
            int indexdyn = tag4.indexOf("dynsrc");
            if (indexdyn != -1) {
                startindex = quoteIndex(tag4, indexdyn);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexdyn);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexdyn);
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
        if (tag2.equals("applet")) {
            //yes
            int indexhref = tag4.indexOf("archive");
            if (indexhref != -1) {
                //there is an archive
                startindex = quoteIndex(tag4, indexhref);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexhref);
                if (qusstartindex != -1 && qusstartindex < endindex) {
                    endindex = qusstartindex;
                }
                //check if there is a space
                int endindex2 = tag4.indexOf(' ', indexhref);
                // The archive value also stops at the first space after the attribute name, so
                // unquoted archive=app.jar code=Main yields app.jar.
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
                int indexcodebase = tag4.indexOf("codebase");
                if (indexcodebase != -1) {
                    //there is a codebase in there too
                    startindex = quoteIndex(tag4, indexcodebase);
                    startindex++;
                    endindex = closingQuote(tag4, startindex);
                    if (startindex == -1 || endindex == -1) {
                        startindex = tag4.indexOf('=', indexcodebase);
                        startindex++;
                        endindex = unquotedEnd(tag4, startindex);
                    }
                    int qusstartindex2 = tag4.indexOf('?', indexcodebase);
                    if (qusstartindex2 != -1 && qusstartindex2 < endindex) {
                        endindex = qusstartindex2;
                    }
                    int endindex3 = tag4.indexOf(' ', indexcodebase);
                    if (endindex3 != -1 && endindex3 < endindex) {
                        endindex = endindex3;
                    }
                    if (startindex != -1 && endindex != -1) {
                        String codebase = tag.substring(startindex, endindex);
                        // The codebase is joined with a slash, e.g. codebase="classes" and
                        // archive="app.jar" give classes/app.jar, which is then resolved against
                        // baseurl.
                        hreffinal = codebase + "/" + hreffinal;
                    } else {
                        return false;
                    }
                }
            } else {
                // Without an archive attribute, the code attribute names the class file instead.
                indexhref = tag4.indexOf("code");
                if (indexhref != -1) {
                    //there is a code attribute
                    startindex = quoteIndex(tag4, indexhref);
                    startindex++;
                    endindex = closingQuote(tag4, startindex);
                    if (startindex == -1 || endindex == -1) {
                        startindex = tag4.indexOf('=', indexhref);
                        startindex++;
                        endindex = unquotedEnd(tag4, startindex);
                    }
                    int qusstartindex = tag4.indexOf('?', indexhref);
                    if (qusstartindex != -1 && qusstartindex < endindex) {
                        endindex = qusstartindex;
                    }
                    //check if there is a space
                    int endindex2 = tag4.indexOf(' ', indexhref);
                    if (endindex2 != -1 && endindex2 < endindex) {
                        endindex = endindex2;
                    }
                    if (startindex != -1 && endindex != -1) {
                        hreffinal = tag.substring(startindex, endindex);
                        // code="Main" becomes Main.class, while a value already ending in .class
                        // is kept as is.
                        if (!(hreffinal.endsWith(".class"))) {
                            hreffinal += ".class";
                        }
                    } else {
                        //strange
                        return false;
                    }
                    //now search for the codebase
                    int indexcodebase = tag4.indexOf("codebase");
                    if (indexcodebase != -1) {
                        //there is a codebase in there too
                        startindex = quoteIndex(tag4, indexcodebase);
                        startindex++;
                        endindex = closingQuote(tag4, startindex);
                        if (startindex == -1 || endindex == -1) {
                            startindex = tag4.indexOf('=', indexcodebase);
                            startindex++;
                            endindex = unquotedEnd(tag4, startindex);
                        }
                        int qusstartindex2 = tag4.indexOf('?', indexcodebase);
                        if (qusstartindex2 != -1 && qusstartindex2 < endindex) {
                            endindex = qusstartindex2;
                        }
                        int endindex3 = tag4.indexOf(' ', indexcodebase);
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
        if (tag2.equals("layer")) {
            //yes
            int indexhref = tag4.indexOf("src");
            if (indexhref != -1) {
                //there is a src
                startindex = quoteIndex(tag4, indexhref);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexhref);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexhref);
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
            // Checked after src, so a layer with both attributes keeps the background value.
            int indexhref2 = tag4.indexOf("background");
            if (indexhref2 != -1) {
                //there is a background
                startindex = quoteIndex(tag4, indexhref2);
                startindex++;
                endindex = closingQuote(tag4, startindex);
                if (startindex == -1 || endindex == -1) {
                    startindex = tag4.indexOf('=', indexhref2);
                    startindex++;
                    endindex = unquotedEnd(tag4, startindex);
                }
                int qusstartindex = tag4.indexOf('?', indexhref2);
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
        // A tag none of the branches above took a value from keeps hreffinal at its initial
        // literal and returns false.
        if (hreffinal != "") {
            //found a possible URL to a html file, see if it is on same server and if it start with the def/sub urlstartswith
            try {
                result = new URL(baseurl, hreffinal);
                //note that if the href contains a full Host part, then the baseurl is replaced by that
                if (result.getHost().equals(baseurl.getHost()) || globals.leaveserver) {
                    //same server as baseurl or leave from baseurl is true, continue

                    if (result.toString().toLowerCase().startsWith(globals.urlstartswith.toLowerCase())) {
                        //all is ok, it begins with the default url
                        return true;
                    } else {
                        // The prefix test ignores case on both sides and also applies to other
                        // hosts that globals.leaveserver lets through.
                        return false;
                    }
                } else {
                    //different server
                    return false;
                }
            } catch (MalformedURLException mu) {
                return false;
            }
        } else {
            //normal <>
            return false;
        }
    }

    //writes every tag found in the file to outputfile, one per line
    public void readFile(String filename, String outputfile) {
        File temp1 = null;
        File temp2 = null;
        try (BufferedReader inFile = new BufferedReader(new FileReader(filename), 4096);
             BufferedWriter outFile = new BufferedWriter(new FileWriter(outputfile), 4096)) {
            // Any non-null start value lets the loop run; the break below is the real exit.
            String newline = "a";
            String full = "";
            int linesread = 0;
            while (newline != null) {
                newline = inFile.readLine();
                if (newline == null) break;
                // Lines are joined without a separator, so a tag broken across lines loses the
                // break, e.g. <a at a line end followed by href becomes <ahref.
                full += newline;
                linesread++;
            }
            // Caps the work at 100000 rounds; a round writes one tag and drops the text up to its
            // '>', or skips ahead to the next '<'.
            for (int b = 0; b < 100000; b++) {
                int start = 0;
                int end = 0;
                int tagstart = 0;
                int smallest = full.indexOf('<');
                if (smallest == -1) {
                    break;
                }
                int tagstart1 = full.indexOf('<', smallest + 1);
                if (tagstart1 == -1) tagstart1 = 2000000000;
                int tagend1 = full.indexOf('>', smallest + 1);
                // A '<' counts as a tag only if its '>' comes before the next '<', so in <a <b>
                // the first '<' is skipped and b is taken.
                if (tagend1 != -1 && tagend1 < tagstart1) {
                    //has found real tag
                    String checkthis = full.substring(smallest + 1, tagend1);
                    StringBuffer buf1 = new StringBuffer("");
                    outFile.write(checkthis);
                    outFile.newLine();
                    buf1 = new StringBuffer("");
                    // Dropping everything up to the '>' makes the next indexOf('<') find the
                    // following tag.
                    full = full.substring(tagend1 + 1);
                }
                if (tagend1 > tagstart1) {
                    //strange tag
                    full = full.substring(tagstart1);
                }
            }
            outFile.flush();
            outFile.close();
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller can't tell a failed run from an
            // empty file.
            e.printStackTrace();
        }
    }

    //check if a certain url is already found
    public int exists(Vector x1, String find) {
        // Returns the index of the first match or -1; every element must be an htmlfiles, or the
        // cast throws ClassCastException.
        for (int b = 0; b < x1.size(); b++) {
            if (((htmlfiles) x1.elementAt(b)).equals(find)) {
                return b;
            }
        }
        return -1;
    }

    //this function does the actual parsing of the file
    public void readFile2(String filename, Vector newhtmlfiles1, int depth1, int maxfound) {
        // Adds each accepted URL of the file to newhtmlfiles1 with depth depth1, up to maxfound
        // entries unless maxfound is -1.
        File fh = null;
        // Any exception ends parsing quietly, and URLs added before it stay in newhtmlfiles1.
        try {
            fh = new File(filename);
            // A missing file adds nothing and is not reported.
            if (!fh.exists()) {
                return;
            }
            BufferedReader inFile = new BufferedReader(new FileReader(filename), 4096);
            String newline = "a";
            String full = "";
            int linesread = 0;
            int tagstart = 0;
            StringBuffer sb = new StringBuffer();
            // As in readFile, lines are glued together without separators.
            while ((newline = inFile.readLine()) != null) {
                sb.append(newline);
            }
            full = sb.toString();
            inFile.close();
            for (int b = 0; b < 100000; b++) {
                int start = 0;
                int end = 0;
                // Searching from the tagstart offset leaves full unchanged instead of cutting it
                // after every tag.
                int smallest = full.indexOf('<', tagstart);
                if (smallest == -1) {
                    break;
                }
                int tagstart1 = full.indexOf('<', smallest + 1);
                // With no later '<', a position far beyond any realistic index lets the next '>'
                // be accepted as this tag's end.
                if (tagstart1 == -1) tagstart1 = 2000000000;
                int tagend1 = full.indexOf('>', smallest + 1);
                if (tagend1 != -1 && tagend1 < tagstart1) {
                    //has found real tag
                    String checkthis = full.substring(smallest + 1, tagend1);
                    // parseTag hands its URL over in the result field, which is set during the
                    // same call whenever it returns true.
                    if (parseTag(checkthis) && result != null) {
                        int exist = exists(newhtmlfiles1, result.toString());
                        // A URL already listed is not added again, so the depth it was first added
                        // with is kept.
                        if (exist == -1) {
                            // maxfound -1 means no limit. Otherwise the size counts every entry
                            // already in the vector, so with maxfound 50 and 50 entries present
                            // nothing more is added.
                            if (maxfound == -1 || newhtmlfiles1.size() < maxfound) {
                                //add the url to htmlfiles vector
                                htmlfiles temphtml = new htmlfiles();
                                // The stored URL is the one resolved against baseurl, not the raw
                                // attribute text.
                                temphtml.file = result;
                                temphtml.depth = depth1;
                                newhtmlfiles1.addElement(temphtml);
                                temphtml = null;
                            } else {
                                //not adding it since there are too many found
                            }
                        }
                    }
                    tagstart = tagend1;
                }
                // If a second '<' comes before any '>', the search jumps to that '<'.
                if (tagend1 > tagstart1) {
                    //strange tag
                    tagstart = tagstart1;
                }
            }
            sb = null;
            System.gc();
        } catch (Exception e) {
        }
    }

    //something testing around
    public static void main(String args[]) {
        // Writes the raw tags of one local file, as a quick manual check of readFile.
        HTMLParser parser = new HTMLParser();
        parser.readFile("C:\\mirror\\index.htm", "C:\\mirror\\out.test");
    }
}
