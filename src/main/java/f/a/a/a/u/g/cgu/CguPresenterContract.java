package f.a.a.a.u.g.cgu;

/**
 * CGU Presenter contract to load CGU.
 */
public interface CguPresenterContract {

  /**
   * Start process to load CGU, call service, call view methods depending on service result.
   */
  void loadCgu();
}
