/*
 * Draws warning text at the left of a rectangle inside a container and, beside it, a list of
 * strings that scroll leftward. The constructor and setters call initialize, which measures the
 * font and places the strings. Each paintNext call draws the warning directly onto the given
 * Graphics, renders the strings into a reused off-screen image over a black fill and optional
 * background, then copies that image to the right of the warning. startAnimation runs a thread
 * that calls paintNext about every 200 ms while mContinue stays true, so the painting state is
 * shared between that thread and callers of the setters.
 */
package com.brirolor.coreui.desktop;

import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class PatentBox {

    public PatentBox (Container container, Rectangle boxRect) {
        mContainer = container;
        mBoxRect   = boxRect;
        // The size is copied, so the off-screen image keeps this size while mBoxRect still
        // supplies the drawing offset.
        mDimension = new Dimension (mBoxRect.width, mBoxRect.height);
        mFont      = new Font("SansSerif", Font.PLAIN, 9);
        initialize();
    }
    
    public void startAnimation() {
        // The flag is set before the thread starts so the loop runs at once; stopAnimation clears
        // it and the loop ends after its current sleep.
        mContinue  = true;
        (new Thread () {
            public void run() {
                while (mContinue) {
                    try {
                        // Until the box is shown there is nothing to paint on.
                        Graphics g = mContainer.getGraphics();
                        if (g != null)
                            paintNext (g);
                        // At 200 ms per frame and 2 pixels per frame, the strings scroll about 10
                        // pixels per second.
                        sleep (200);
                    } 
                    catch (InterruptedException e) { mContinue = false; }
                }
            }
            }).start();
    }
    
    public void stopAnimation() {
        mContinue = false;
    }
    
    public void setFont (Font font) {
        mFont = font;
        initialize();
    }
    
    public void setBackgroundImage (Image img) {
        mBackgroundImage = img;
    }
    
    /**
     * Passing null brings back the two default dictionary lines, because initialize refills
     * mWarning when it is null.
     */
    public void setWarningMessage (String[] warning) {
        mWarning = warning;
        initialize();
    }
    
    public void paintNext (Graphics g) {
        paintNext (g, new Point(mBoxRect.x, mBoxRect.y));
    }

    public void paintNext (Graphics g, Point offsetPoint) {
        drawWarningMessage (g, offsetPoint);
        createImage();
        Graphics cg = mOSImage.getGraphics();
        initializeImage (cg);        
        drawBackgroundImage (cg, offsetPoint);        
        drawPatentNumbers (cg, offsetPoint);
        // The image is placed mWarningEndX past the offset, so the scrolling strip starts 10
        // pixels right of the widest warning line.
        g.drawImage (mOSImage, mWarningEndX + offsetPoint.x, offsetPoint.y, mContainer);  
    }
    
    /**
     * Besides measuring the widest line, this fills mWarning with the default lines when none is
     * set, which lets drawWarningMessage skip a null check.
     */
    private int getWarningStringWidth (FontMetrics fm) {
        if (mWarning == null) {
            mWarning    = new String[2];
            mWarning[0] = StringDictionary.getString("kPatentWarning1");
            mWarning[1] = StringDictionary.getString("kPatentWarning2");
        }
        int warningWidth = 0;
        for (int i=0;i<mWarning.length;i++) {
            warningWidth = Math.max (warningWidth, fm.stringWidth(mWarning[i]));
        }
        return warningWidth;
    }
    
    private int getPatentNumberWidth (FontMetrics fm) {
        int width = 0;
        for (int i=0;i<mPatentNumbers.length;i++) {
            width = Math.max (width, fm.stringWidth(mPatentNumbers[i]));
        }
        return width;
    }
    
    private void initialize() {
        FontMetrics fm     = mContainer.getFontMetrics(mFont);
        // With a font height of 11 this gives 12, putting the upper row at y 12 and the lower row
        // at 25.
        mHeightPerLine     = fm.getHeight() + 1;
        mWarningEndX       = getWarningStringWidth(fm) + 10;
        mNumberWidth       = getPatentNumberWidth (fm);
        positionNumbers();
    }
    
    /**
     * Entries go in pairs: entry i on the upper row and i+1 below it in the same column. Columns
     * start at x 20 and sit mNumberWidth plus 4 apart, so with a width of 50 they fall at 20, 74,
     * 128. Calling this again resets every position, which restarts the scroll.
     */
    private void positionNumbers() {
        int xpos = 20;
        mPatentNumberPositions = new Point[mPatentNumbers.length];
        for (int i=0;i<mPatentNumbers.length;i+=2) {
            mPatentNumberPositions[i]   = new Point (xpos, mHeightPerLine);
            mPatentNumberPositions[i+1] = new Point (xpos, mHeightPerLine + mHeightPerLine + 1); 
            xpos += mNumberWidth + 4;
        }                 
    }
    
    private void drawWarningMessage (Graphics g, Point offsetPoint) {
        g.setFont (mFont);
        g.setColor (Color.white);
        Point linePosition = new Point(offsetPoint);
        // drawString places text by its baseline, so the first line is moved down one line height
        // to stay inside the box.
        linePosition.y     = linePosition.y + mHeightPerLine;
        for (int i=0;i<mWarning.length;i++) {
            g.drawString (mWarning[i], linePosition.x, linePosition.y);
            linePosition.y += mHeightPerLine;
        }
    }
    
    private void createImage() {
        if (mOSImage == null) {
             // The image is created on the first paint only, using the box width minus the warning
             // area.
             mOSImage    = mContainer.createImage (mDimension.width - mWarningEndX, mDimension.height);   
        }
    }
    
    private void initializeImage (Graphics cg) {
        cg.setColor (Color.black);
        cg.fillRect (0,0,mDimension.width, mDimension.height);
    }
    
    private void drawBackgroundImage (Graphics cg, Point offsetPoint) {
        if (mBackgroundImage != null) {
            // The source band starts at the offset's y, so the box shows the slice of the
            // background level with it, scaled to the full box size.
            cg.drawImage (mBackgroundImage,
                  0, 0, mDimension.width, mDimension.height, 
                  0, offsetPoint.y, 
                  mDimension.width, offsetPoint.y + mDimension.height, mContainer);
        }
    }

    private void drawPatentNumbers (Graphics cg, Point offsetPoint) {
        cg.setFont (mFont);
        cg.setColor (Color.white);
        // mIndex starts at 0 and grows by the list length each frame, so next always equals i and
        // each slot keeps the same entry while moving 2 pixels left per frame.
        for (int i=0,next=0;i<mPatentNumbers.length;i++) {
            next = getNextIndex();
            cg.drawString(mPatentNumbers[next], mPatentNumberPositions[i].x, mPatentNumberPositions[i].y);
            mPatentNumberPositions[i].x -= 2;                 
        }
        // Once the last slot drifts left of x 50, every position is rebuilt from x 20 and the
        // strip jumps back to its start.
        if (mPatentNumberPositions[mPatentNumberPositions.length-1].x < 50) {
            positionNumbers();
        }
    }
    
    private int getNextIndex() {
        return (mIndex++ % mPatentNumbers.length);
    }
    
    Container     mContainer;
    
    private Dimension  mDimension;
    public boolean mContinue;
    Rectangle  mBoxRect;
    private Image mBackgroundImage;
    private Font       mFont;
    private String[]   mWarning;
    private Point[]    mPatentNumberPositions;
    private int        mHeightPerLine;
    private int        mWarningEndX;
    private int        mNumberWidth;
    private int        mIndex = 0;
    private Image      mOSImage;
    
    private String[] mPatentNumbers = {
        "4,716,978",
        "4,828,056",
        "4,917,488",
        "4,941,038",
        "5,109,241",
        "5,170,182",
        "5,212,546",
        "5,260,878",
        "5,276,490",
        "5,278,599",
        "5,335,040",
        "5,343,311",
        "5,398,107",
        "5,424,754",
        "5,442,429",
        "5,459,560",
        "5,467,446",
        "5,506,946",
        "5,517,334",
        "5,537,516",
        "5,543,940",
        "5,553,200",
        "5,563,689",
        "5,565,960",
        "5,583,623",
        "5,596,416",
        "5,615,314",
        "5,619,624",
        "5,625,712",
        "5,640,228",
        "5,666,436",
        "5,745,657",
        "5,760,913",
        "5,799,232",
        "5,818,645",
        "5,835,788",
        "5,859,711",
        "5,867,179",
        "5,940,186",
        "5,959,867",
        "5,970,174",
        "5,982,937",
        "5,995,724",
        "6,002,795",
        "6,025,922",
        "6,035,103",
        "6,041,200",
        "6,065,041",
        "6,112,665",
        "6,116,707",
        "6,122,407",
        "6,134,018",
        "6,141,120",
        "6,166,821",
        "6,173,286",
        "6,185,335",
        "6,201,614",
        "6,215,562",
        "6,219,155",
        "6,219,659",
        "6,222,641",
        "6,224,048",
        "6,225,974",
        "6,226,419",
        "6,238,105",
        "6,239,895",
        "6,256,108",
        "6,269,190",
        "6,271,937",
        "6,278,901",
        "6,279,009",
        "6,289,122",
        "6,292,270",
        "6,299,063",
        "6,310,697",
        "6,321,133",
        "6,327,047",
        "6,327,050",
        "6,327,052",
        "6,330,071",
        "6,330,363",
        "6,331,899",
        "6,340,975",
        "6,341,017",
        "6,341,018",
        "6,341,307",
        "6,347,256",
        "6,348,978",
        "6,356,359",
        "6,366,918",
        "6,369,895",
        "6,381,036",
        "6,400,443",
        "6,429,949",
        "6,449,393",
        "6,476,927",
        "6,490,696",
        "6,501,565",
        "6,519,053",
        "6,539,323",
        "6,543,871",
        "6,546,364",
        "6,549,294",
        "6,549,300",
        "6,550,991",
        "6,552,815",
        "6,559,958",
        "6,647,149",
        "6,657,741",
        "6,662,199",
        "RE33,973",
        "RE36,947"
    };
}
