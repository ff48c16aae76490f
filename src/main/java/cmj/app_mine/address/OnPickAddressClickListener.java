/*
 * Host-side callbacks for the address picker: fragments report province and city taps by index and
 * area taps by name, and register themselves to receive new lists.
 */
package cmj.app_mine.address;

public interface OnPickAddressClickListener {
    void onProvinceClick(int position);

    void onCityClick(int position);

    void onAreaClick(String area);

    void onUpdateCityListener(OnAreaUpdateListener listener);

    void onUpdateAreaListener(OnAreaUpdateListener listener);
}
