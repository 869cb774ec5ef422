package vallaza;

/**
 * ScrollList를 화면에 보여주는 쪽이 구현한다.
 * Marquee가 글자를 돌릴 때마다 목록을 다시 그리도록 호출된다.
 */
public interface ScrollListAdaptor {
	public void drawScrollList();
}
