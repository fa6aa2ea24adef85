2026-11-02 23:59:59
192.0.2.10#18#Japan#http://mirror-a.vpngate.example/../images/flags/JP.png
192.0.2.20#35#Korea Republic of#http://mirror-a.vpngate.example/../images/flags/KR.png
192.0.2.30#41
