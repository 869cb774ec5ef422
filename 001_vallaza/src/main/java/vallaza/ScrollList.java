package vallaza;

import java.util.Date;

import org.kwis.msp.lcdui.Font;
import org.kwis.msp.lcdui.Graphics;
import org.kwis.msp.lcdui.Image;

/**
 * Draws a window of m_TOTALLISTCOUNT rows starting at m_startXItem, and as a Runnable rotates the
 * selected title when it is too wide.
 */
public class ScrollList implements Runnable{
    int m_startPosX = 0; //Marquee를 시작할 좌측 맨 끝 x 값.
    int m_startPosY = 0; //Marquee를 시작할 좌측 맨 끝 y 값.
    int m_ContainerWidth = 100; //Marquee Container의 Width 값.
    int m_ContainerHeight = 100; //Marquee Container의 Height 값.
    int m_TOTALLISTCOUNT = 6;
    public ListItem []m_listitems; // 아이템 배열.
    private int m_topMrg; //Item사이의 Top Margin
    private int m_leftMrg; //Item사이의 Left Margin
    protected  int m_startXItem; //화면에 가장 처음 표출됬을 때, 화면위에 표출되는 Item의 인덱스 번호.
    public int m_selectXItem; //현재 선택된 Item의 인덱스 번호.

    int m_SelectorPos = 0; //현재 가장 상단에 표출되고 있는 List의 오프셋(Offset)위치.
    int m_selectorHeight = 1; //Selector Height. Ttoalcount / listcnt 에  따라 정해짐.
    int m_movingWeight = 0; //오프셋 가중치.
    int m_TickedCnt = 0;
    Thread marquer; //글자가 짤릴 시, Marquee 효과를 주기 위해서 사용됨.
    public volatile long m_drawedtime = 0; //움직임이 없을 경우 경과 시간을 알기위해서 사용됨. 움직임이 있으면 재킹...
    volatile boolean m_ismarquerunning = true; //Selected 상태가 아닐시 Marquee 정지.
    boolean m_iskeypressed = false;
    String m_marquedStr = null; //Marquee 된 글자가 저장되는 버퍼.
    private boolean m_isActive; //Cursor가 숨어있을 때 움직임을 멈추기위하여 사용되는 변수.
    private int m_scrollbarwidth = 4; //스크롤바의 가로크기
    private int m_listHeight = 0; // 리스트 한 줄의 높이
    ScrollListAdaptor caller;
	public int m_BGcolor = 0xa7ca94;
    private boolean m_isBGEnable = true;

    public ScrollList(ScrollListAdaptor _caller, int x, int y, int width, int height, ListItem listitems[]) {
        caller = _caller;
        m_startPosX = x;
        m_startPosY = y;
        m_ContainerWidth = width;
        m_ContainerHeight = height;
        // This is only a placeholder; calcBasicValues replaces it with the number of rows that
        // fit, height / 17.
        m_TOTALLISTCOUNT = height;
        m_listitems = listitems;
        if(listitems.length > 0) {
            calcBasicValues();
            // The two trailing spaces leave a gap between repeats while the marquee rotates the
            // text.
            m_marquedStr = new String(listitems[m_selectXItem].title+ "  ");
        }
    }

    public void drawList(Graphics g) {
		int currentX = getLeftMargin();
		int currentY = getTopMargin();
		Image img = null;
		int strHeight = g.getFont().getHeight();
		g.setColor(0x000000);
		for( int i = m_startXItem; i<m_startXItem +m_TOTALLISTCOUNT ; i++)
		{
			currentX = getLeftMargin();
			// The loop stops early when the window reaches past the last item.
			if( i >= m_listitems.length) break;
			if (i == m_selectXItem && m_isBGEnable == true) {
				//repaint selected pixels and focused Item image
				g.setColor(m_BGcolor);
				drawSelectBar(g, 0x85b8ff, m_startPosX, currentY,
					m_ContainerWidth , strHeight + 3);
			}
			g.setColor(0x000000);
			img = null;
			if (m_listitems[i].isActive) img = m_listitems[i].item_img1;
			else img = m_listitems[i].item_img2;
			try {
				if (img != null) //if item has Image
					g.drawImage(img, currentX , currentY, 4 | 0);
				// Text is shifted by img1's width plus 2 even when img2 is drawn, so titles line
				// up on active and inactive rows.
				if( m_listitems[i].item_img1 != null)
					currentX += (m_listitems[i].item_img1.getWidth() + 2);
			} catch (Exception e) {}
			if(i == m_selectXItem)
				g.drawString( m_marquedStr, currentX , currentY,  4 | 0);
			else
				g.drawString( m_listitems[i].title, currentX , currentY,  4 | 0);
			currentY +=  m_listHeight;
		}
		// The scrollbar appears only when the items outnumber the visible rows.
		if( m_listitems.length > m_TOTALLISTCOUNT) paintScrollBar(g); //스크롤바가 표출되야 하는지 아닌지를 판단.	
    }

	public void setBGcolor(int R, int G, int B ) {
		// Each component fills one byte, so (0x12, 0x34, 0x56) gives 0x123456.
		m_BGcolor = ((R << 16) | (G<<8| B));
	}
	
	public void ItemChanged(ListItem listitems[]) {
		m_listitems = listitems;
		m_selectXItem = 0;
		m_startXItem = 0;
		calcBasicValues();
		scrollTop();
	}

    public int currentIndex()
    {
        return m_selectXItem;
    }
    

    private void paintScrollBar(Graphics g)
    {
        m_selectorHeight = getSelectorHeight();
        g.setColor(255, 255, 255);
        g.fillRect(m_startPosX + m_ContainerWidth - m_scrollbarwidth - 2, m_startPosY, m_scrollbarwidth+2, m_TOTALLISTCOUNT * m_listHeight);
        g.setColor(0x000000);
        g.drawRect(m_startPosX + m_ContainerWidth - m_scrollbarwidth - 1, m_startPosY, m_scrollbarwidth -1, m_TOTALLISTCOUNT * m_listHeight);
        g.setColor(0x540000);
        g.fillRect(m_startPosX + m_ContainerWidth - m_scrollbarwidth - 1, m_startPosY + m_listHeight * m_SelectorPos,
        		m_scrollbarwidth-1, m_listHeight * m_selectorHeight);
        
        g.setColor(0x000000);
    }

    private int getSelectorHeight()
    {
        // The thumb height in rows follows the visible fraction, so 6 visible rows of 12 items
        // give 36 / 12 = 3 rows.
        return (m_TOTALLISTCOUNT * m_TOTALLISTCOUNT) / m_listitems.length;
    }

    public int getActiveCnt()
    {
        int selectedcnt = 0;
        for(int i = 0; i < m_listitems.length; i++)
            if(m_listitems[i].isActive)
                selectedcnt++;

        return selectedcnt;
    }

    //화면에 표출중인 아이템 중 가장 상단의 아이템이 될이덱스가 감소했지만
    //화면에는 그대로 이고 selected되있는 인덱스만 바뀌는것이라면 위로 드로우하지않음...
    public void moveUp()
    {
        m_drawedtime = new Date().getTime();
        if(m_isBGEnable) {
        	m_selectXItem--;
        	if(m_selectXItem < 0)
        		m_selectXItem = 0;
	        // The window scrolls only when the selection moves above the first visible row, and
	        // scrollTop pins the thumb once the top is reached.
	        if(m_startXItem == m_selectXItem + 1) {
	            m_startXItem--;
	            scrollUp();
	            if(m_startXItem <= 0) {
	            	m_startXItem = 0;
	            	scrollTop();
	            }
	        }
        } else {
            // Without a selection bar, moving up shifts the window itself by one row.
            m_startXItem--;
            scrollUp();

            if(m_startXItem <= 0) {
            	m_startXItem = 0;
            	scrollTop();
            }
        }

        m_marquedStr = new String(m_listitems[m_selectXItem].title+ "  ");
    }

    //화면에 표출중인 아이템 중 가장 하단의 아이템이 될이덱스가 증가했지만
    //화면에는 그대로 이고 selected되있는 인덱스만 바뀌는것이라면 아래로 드로우하지않음...
    public void moveDown()
    {
    	// Stamping the time makes the marquee wait another 2 seconds before it rotates.
    	m_drawedtime = new Date().getTime();
        
    	if(m_isBGEnable) {
	    	m_selectXItem++;
	    	if(m_selectXItem >= m_listitems.length)
	    		m_selectXItem--;
	    	// The window scrolls once the selection passes the last visible row, and the start
	    	// index is clamped so the window ends at the last item.
	    	if(m_selectXItem >  m_startXItem + m_TOTALLISTCOUNT - 1  ) {
	    		m_startXItem++;
	    		scrollDown();
	    		if(m_startXItem >= m_listitems.length - m_TOTALLISTCOUNT) {
	    			m_startXItem = m_listitems.length - m_TOTALLISTCOUNT;
	    			scrollBot();
	    		}
	    	}
    	} else {
            m_startXItem++;
            scrollDown();
    		if(m_startXItem >= m_listitems.length - m_TOTALLISTCOUNT) {
    			m_startXItem = Math.max(0, m_listitems.length - m_TOTALLISTCOUNT);
    			scrollBot();
    		}    		
    	}
        m_marquedStr = new String(m_listitems[m_selectXItem].title + "  ");
    }

    //버튼선택 모드일 시에는 좌/우 버튼을 쓰지 않음.
    public void moveLeft()
    {
        m_drawedtime = new Date().getTime();
    }

    //버튼선택 모드일 시에는 좌/우 버튼을 쓰지 않음.
    public void moveRight()
    {
        m_drawedtime = new Date().getTime();
    }

    //현재 선택된 아이템을 반환함.
    public ListItem SelectPressed()
    {
        return m_listitems[m_selectXItem];
    }


    public void startMarque()
    {
        marquer = new Thread(this);
        // This flag keeps run looping; stopMarque clears it, and the loop exits the next time it
        // checks the flag.
        m_ismarquerunning = true;
        marquer.start();
    }

    public void stopMarque()
    {
        m_drawedtime = new Date().getTime();
        m_ismarquerunning = false;
    }


    public void setMarqueActive(boolean setflag)
    {
        m_isActive = setflag;
    }
    
    public void setSelectionMode(boolean mode)
    {
        m_isBGEnable = mode;
    	// The weight is reset to one row per step, and calcMovWeight recomputes it on the next
    	// scroll.
    	m_movingWeight = 1;
    }
    public boolean getMarqueActive()
    {
        return m_isActive;
    }

    private void drawSelectBar(Graphics m_g, int color, int x, int y, int width,
                    int height)
    {
        int currentcolor = m_g.getColor();
        m_g.setColor(color);
        m_g.fillRect(x, y, width, height);
        m_g.setColor(currentcolor);
    }

    void calcBasicValues()
    {
        m_topMrg = 0;
        m_leftMrg = 0;
		int strHeight = 12;
		m_listHeight = strHeight + 5;
        // Rows are 17 pixels, 12 for text plus 5, so a 100-pixel container shows 100 / 17 = 5
        // rows.
        m_TOTALLISTCOUNT = m_ContainerHeight / m_listHeight;
		int noncoverlength = m_listitems.length - m_TOTALLISTCOUNT;
		int availableMovcnt = m_TOTALLISTCOUNT - m_selectorHeight;
		
		if(availableMovcnt > 0)
		{
			// This is the number of list steps per thumb step, so 20 items in 5 rows with a 1-row
			// thumb give (20 - 5) / (5 - 1) = 3.
			m_movingWeight = noncoverlength / availableMovcnt;
			m_TickedCnt = m_movingWeight - 1;
		}
		else
		{
			m_movingWeight =  0;
		}
		
		if(m_isBGEnable == false) m_movingWeight = 1;
		
		if(m_listitems.length > 0)
			m_marquedStr = new String(m_listitems[m_selectXItem].title + "  ");
    }
    
    private int getTopMargin()
    {
        return m_startPosY;
    }

    private void setTopMargin(int margin)
    {
        m_startPosY = margin;
    }

    private int getLeftMargin()
    {
        return m_startPosX ;
    }

    private void setLeftMargin(int margin)
    {
        m_startPosX = margin;
    }
  
    private int calcMovWeight() {
    	int weight = 1;
    	if(m_isBGEnable) {
	        int noncoverlength = m_listitems.length - m_TOTALLISTCOUNT;
	    	int availableMovcnt = m_TOTALLISTCOUNT - m_selectorHeight;
	    	weight = noncoverlength / availableMovcnt;
    	} else weight = 1;
		return weight;
    }
    
    private void scrollUp() {
    	m_movingWeight = calcMovWeight();
        m_TickedCnt--;
        // The thumb moves one row only every m_movingWeight list steps, and m_TickedCnt counts the
        // steps in between.
        if(m_TickedCnt < 0) {
	        m_TickedCnt = m_movingWeight;
	        m_SelectorPos--;   
        }
    }
    private void scrollDown() {
    	m_movingWeight = calcMovWeight();
        m_TickedCnt++;
        if(m_TickedCnt >= m_movingWeight) {
	        m_TickedCnt = 0;
	        m_SelectorPos++;
        }
    }
    private void scrollTop() {
		m_SelectorPos = 0;
		m_TickedCnt = m_movingWeight - 1;    	
    }
    private void scrollBot() {
		// This puts the thumb flush with the bottom of the track.
		m_SelectorPos = m_TOTALLISTCOUNT - m_selectorHeight;
		m_TickedCnt = 0;    	
    }

    public void run()
    {
        try
        {
            Thread.sleep(2000L); // 시작 전 2초간 대기
        }
        catch(Exception e) { }

	while(m_ismarquerunning)
	{
	    try
	    {
		Thread.sleep(500L);
	    }
	    catch(Exception e) { }
		Font font = Font.getDefaultFont();
		int strwidth = font.stringWidth(
			m_listitems[m_selectXItem].title);
		// A title narrower than the container minus 30 pixels, or a set m_isActive flag, skips the
		// marquee.
		if (strwidth < m_ContainerWidth - 30
			|| m_isActive == true)
			continue;
		m_marquedStr = new String(m_listitems[m_selectXItem].title + "  ");

		// 2초간 셀렉터 움직임이 없는 동안 글자를 한 칸씩 회전시킴
		while (new Date().getTime() - m_drawedtime > 2000) {
		    try {
			Thread.sleep(500L);
		    } catch (Exception e) {
		    }
		    // The first character moves to the end, so "ab  " becomes "b  a".
		    StringBuffer sb = new StringBuffer(m_marquedStr
			    .substring(1));
		    sb.append(m_marquedStr.substring(0, 1));
		    m_marquedStr = new String(sb);
		    caller.drawScrollList();
		}
		// The plain title, without the trailing spaces, is restored once movement resumes.
		m_marquedStr = m_listitems[m_selectXItem].title;
		caller.drawScrollList();
	    }
	}
    
    public void setTime()
    {
        m_drawedtime = new Date().getTime();
    }

    public void free()
    {
        if(m_listitems != null)
        	m_listitems = null;
        if(marquer != null)
        {
            // Refreshing the time also ends an idle rotation loop, not just the outer one.
            m_drawedtime = new Date().getTime();
            m_ismarquerunning = false;
            marquer = null;
        }
    }

	public static final ListItem[] getItemArray(String str, int listwidth, Image img)
	{
		// Every line holds at least one character, so there are no more lines than characters;
		// only the used ones are copied out.
		ListItem[] listitems = new ListItem[str.length()];
		String tmpstr = null;
		Font f = Font.getDefaultFont();
		char []c = new char[str.length()];
		str.getChars(0, str.length(), c, 0);
		int length = c.length;
		int offset = 0;
		int count = 0;

		// 주어진 폭에 맞게 문자열을 여러 줄로 나눔
		while(length > 0) 
		{
			for(int i = 0;i <= c.length - offset ; ++i)
			{
				// The line is cut before the first prefix wider than listwidth - 5, keeping at least
				// one character; if none is that wide, the rest of the string becomes the last line.
				if( (listwidth - 5) < f.charsWidth(c, offset, i)  )
				{
					length = Math.max(1, i - 1);
					break;
				}
			}
			
			tmpstr = str.substring(offset, offset + length );
			// Only the first line carries the image and a command.
			if(count == 0 ) 
				 listitems[count] = new ListItem(img, img, tmpstr, tmpstr, false);
			else 
				 listitems[count] = new ListItem(null, null, tmpstr, null, false);
			
			++count;
			offset += length;
			length = c.length - offset;
		}
		
		ListItem[] returnitem = new ListItem[count];
		System.arraycopy(listitems, 0, returnitem, 0, count);
		return returnitem;
	}
}
