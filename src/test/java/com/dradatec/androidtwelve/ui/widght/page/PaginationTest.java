/*
 * Lays out one generated chapter with PageLoader.loadPages on a 720 by 1280 display and checks the
 * pages it returns. setUp builds a loader for a shelf book and forty numbered paragraphs, each
 * indented and followed by a blank line. It also keeps the text those paragraphs should read as
 * once joined. paginate sets the text size before each layout, so the same source can be paged at
 * different sizes.
 */
package com.dradatec.androidtwelve.ui.widght.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.tools.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaginationTest {
    private PageLoader loader;
    private ChapterEntity chapter;
    private String text;
    private String expected;

    @Before
    public void setUp() {
        PageView pageView = new PageView(RuntimeEnvironment.getApplication());
        BookShelf book = new BookShelf();
        book.setBookid(7);
        loader = pageView.getPageLoader(book, "天地", "山水", "", "");
        // prepareDisplay is called before any paging, so the loader has a display size to fill.
        loader.prepareDisplay(720, 1280);

        chapter = new ChapterEntity();
        chapter.ChapterName = "第一章 天地人";
        StringBuilder source = new StringBuilder();
        StringBuilder joined = new StringBuilder();
        String words = "天地人山水火木一二三四五六七八九十";
        for (int i = 0; i < 40; i++) {
            // Paragraphs of different lengths, each carrying its number, with blank lines between.
            StringBuilder para = new StringBuilder("p" + i);
            // Paragraph i holds 20 + (7i mod 60) characters after its p-number, so lengths run
            // from 20 to 79; for example, i = 9 gives 20 + 3 = 23.
            for (int j = 0; j < 20 + (i * 7) % 60; j++) {
                para.append(words.charAt((i + j) % words.length()));
            }
            // Each source paragraph gets two leading spaces and a blank line after it, while
            // joined keeps only the bare text the pages should yield.
            source.append("  ").append(para).append("\n\n");
            joined.append(para);
        }
        text = source.toString();
        expected = Tools.convertToReadCurrentLanguage(joined.toString());
    }

    private List<TxtPage> paginate(int textSize) throws Exception {
        loader.setTextSize(textSize);
        // Each call wraps the text in a new reader, so paging twice never starts from an earlier
        // read position.
        return loader.loadPages(chapter, new BufferedReader(new StringReader(text)));
    }

    @Test
    public void pagesHoldTheWholeChapterInOrderAndNoneIsOverfull() throws Exception {
        List<TxtPage> pages = paginate(18);
        assertTrue(pages.size() > 1);

        StringBuilder body = new StringBuilder();
        StringBuilder title = new StringBuilder();
        for (int p = 0; p < pages.size(); p++) {
            TxtPage page = pages.get(p);
            // Page positions must run 0, 1, 2 and so on, in list order.
            assertEquals(p, page.position);
            assertFalse("page " + p + " is empty", page.lines.isEmpty());
            assertTrue("page " + p + " is overfull", loader.getPageHeight(page) <= loader.getVisibleHeight());
            for (int i = 0; i < page.lines.size(); i++) {
                // The first titleLines lines of each page count as title and the rest as body;
                // title lines are gathered across all pages.
                if (i < page.titleLines) {
                    title.append(page.lines.get(i));
                } else {
                    body.append(page.lines.get(i));
                }
            }
        }
        assertEquals(Tools.convertToReadCurrentLanguage(chapter.ChapterName), title.toString());
        // Each paragraph starts with the indent and its last line ends with "\n".
        assertEquals(expected, body.toString().replace("\u3000\u3000", "").replace("\n", ""));
        // Forty paragraphs must give forty newline-ended pieces of body; a blank source line that
        // became a line of its own would raise the count.
        assertEquals(40, body.toString().split("\n").length);
    }

    @Test
    public void aLargerTextSizeGivesMorePages() throws Exception {
        int small = paginate(14).size();
        int large = paginate(30).size();
        // If the larger size does not give more pages, the failure message shows both counts.
        assertTrue(small + " pages at 14, " + large + " at 30", large > small);
    }
}
