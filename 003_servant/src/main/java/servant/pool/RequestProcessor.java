package servant.pool;

import java.util.ArrayList;

/**
 * processRequest runs on pool worker threads, and the pool ignores its return value.
 */
public interface RequestProcessor {
  Object processRequest(Object obj);

  //비정상적인 종료시 쌓여있던 데이터를 호출하게 만든다.
  boolean procExtraJobToFinishing(ArrayList buff);
}
