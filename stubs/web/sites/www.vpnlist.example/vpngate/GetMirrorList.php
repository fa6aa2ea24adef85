http://mirror-a.vpngate.example/
http://mirror-b.vpngate.example/
