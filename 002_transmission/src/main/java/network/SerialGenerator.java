package network;

import java.util.BitSet;

import network.exception.SerialOverflowException;

/**
 * Hands out the lowest unused number in [start, end), keeping one bit per number. The class does
 * no locking, so UserContainer calls it from synchronized methods.
 */
public class SerialGenerator{
    /** 비트 set 버퍼 */
    private BitSet m_bitSet;
    /** 일련번호 초기값 */
    private int m_start = 0;
    /** 일련번호 상한값(이 값은 포함하지 않음) */
    private int m_end = 0;
    
	/**
	 * 생성자 private (반드시 인스턴스상태 변수 값을 요구하기 위함)
	 */
    private SerialGenerator(){}
    
    
	/**
	 * 모듈 일련 번호 검색 생성자
	 * @param start 일련번호 초기값
	 * @param end 일련번호 상한값(이 값은 포함하지 않음)
	 */
    public SerialGenerator(int start, int end){
        m_start = start;
        m_end = end;
        // The bit index is num - start. For (1, 100), numbers 1..99 use bits 0..98. If end < start
        // the size is negative and the BitSet constructor throws.
        m_bitSet = new BitSet(end - start);
    }

    private final void set(int num){
        m_bitSet.set(num - m_start);
    }
    
    final public void free(int num){
        // A number below start gives a negative index and throws. Freeing a number that was never
        // allocated changes nothing.
        m_bitSet.clear(num - m_start);
    }

    /**
     * 사용되지 않은 가장 작은 일련번호를 할당한다.
     * @return 할당된 일련번호, 남은 번호가 없으면 -1
     */
    final public int getAvaluableNum(){
    	int j = 0;
        // This is a linear scan from start, so a freed low number is handed out again before any
        // higher one.
        for(int i = m_start; i < m_end; i++){
        	j = i - m_start;
            if(m_bitSet.get(j) == false){
                int serial = j + m_start;
                set(serial);
                return serial;
            }
        }
        
        return -1;
    }
    
    
    
    public static void main(String[] args) {
        // With range (1, 100) the four calls print 1, 2, 3 and 4. The -1 branch is reached only
        // after all 99 numbers are taken.
        SerialGenerator maker = new SerialGenerator(1, 100);
        int serial = -1;
        for(int i=0; i < 4; i++){
            try{
            	serial = maker.getAvaluableNum();
            	if(serial == -1){
                    throw new SerialOverflowException("Max Serial Setted As 3");
                }else{
                	System.out.println(String.valueOf(serial));
                }
            }catch(SerialOverflowException e){
                System.out.println("SerialOverflowException: " + e.getMessage());
            }
        }
    }    
}
